package com.pellelix.framework.system;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Exception class for ChongTuApp. In addition to getMessage function which is
 * inherited this class allows you to add the class and method name and the
 * original error messages. These can be built up in multiple levels if in a
 * deep calling sequence. Also a traceBack is made available that summarizes all
 * the levels of recorded messages.
 */

public class CWException extends Exception {
	private static final long serialVersionUID = 1L;
	private String classname;
	private String method;
	private String message;
	/**
	 * Links to an inner exception. traceBack follows these links until it reaches null.
	 */
	private CWException previous = null;
	private String separator = "\n";

	/**
	 * Constructor for Control Web Exception.
	 * 
	 * @param a_class
	 *            Name of the class where the exception originated.
	 * @param a_method
	 *            Name of the method where the exception originated.
	 * @param a_msg
	 *            Textual description of the error.
	 * @param a_previous
	 *            Pointer to a previous CWException which this may be nested in.
	 */
	public CWException(String a_class, String a_method, String a_msg, CWException a_previous) {
		super(a_msg);
		classname = a_class;
		method = a_method;
		// Kept apart from the superclass message because traceBack reads this field.
		message = a_msg;
		previous = a_previous;
	}

	/**
	 * Constructor for Control Web Exception.
	 */
	public CWException() {
		this("");
	}

	/**
	 * Constructor for CWException.
	 * 
	 * @param a_msg
	 *            Textual description of the error.
	 */
	public CWException(String a_msg) {
		// Class and method are left empty, so traceBack prints "/" on their line.
		this("", "", a_msg, null);
	}

	/**
	 * Returns a String summarizing the layers of exception messages.
	 * 
	 * @return The traceBack string.
	 */
	public String traceBack() {
		return traceBack("\n");
	}

	/**
	 * Returns a String summarizing the layers of exception messages.
	 * 
	 * @param a_Sep
	 *            String to use to separate the groups of message Info.
	 * @return The traceBack String.
	 */
	public String traceBack(String a_Sep) {
		// This also overwrites the separator field as a side effect.
		separator = a_Sep;
		int level = 0;
		CWException treePtr;
		StringBuilder text = new StringBuilder();

		// With one nested exception, the output has blocks headed "--level 1----" for this
		// exception and "--level 2----" for previous.
		text.append("Calling sequence (top to bottom)").append(a_Sep);

		treePtr = this;
		while (treePtr != null) {
			level++;
			text.append("--level ").append(level).append("----");
			text.append(a_Sep);
			text.append("Class/Method: ");
			text.append(treePtr.classname).append("/").append(treePtr.method);
			text.append(a_Sep);
			text.append("Message : ").append(treePtr.message);
			text.append(a_Sep);
			treePtr = treePtr.previous;
		}

		return new String(text);
	}

	/**
	 * Static function to fetch the stack trace within an exception as a string
	 * that can be stored in logs or viewed.
	 * 
	 * @param e
	 * @return
	 */
	public static String getErrorStack(Exception e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		return sw.toString();
	}

	/**
	 * 获得异常信息
	 * 
	 * @param ex
	 * @return
	 */
	public static String getExceptionMsg(Throwable ex) {
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		// printStackTrace already prints the "Caused by" sections, so the loop below prints each
		// cause again as its own full trace.
		ex.printStackTrace(printWriter);

		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}

		printWriter.close();

		return writer.toString();
	}
}
