/*
 * Builds a left sliding menu around a BaseFragmentActivity and routes its clicks. The constructor
 * configures the SlidingMenu, sets its layout, fills it with one SlidingMenuCell per name from the
 * slidingmenu_menu array and attaches it to the activity. The rows and the header and footer views
 * report to this object's onClick, which opens login, personal center, settings or the scanner, or
 * moves the checked row and asks HomeActivity to show the matching fragment. mCheckedItemIndex
 * links the row highlight to the fragment being shown.
 */
package com.pellelix.client.component;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseFragmentActivity;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.ui.home.HomeActivity;
import com.pellelix.client.ui.settings.SettingsActivity;
import com.pellelix.client.ui.user.LoginActivity;
import com.pellelix.client.ui.user.PersonalCenterActivity;
import com.pellelix.external.zxing.CaptureActivity;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.StringUtil;
import com.renvovik.widgetlibrary.slidingmenu.SlidingMenu;

/*
 * 侧滑菜单管理类
 */
public class SlidingMenuManager implements View.OnClickListener {
    
    // 侧滑对象
    private SlidingMenu slidingMenu;
    // activity
    private BaseFragmentActivity mActivity;
    
    // 菜单名称
    private String[] menuNameArray;
    
    // 菜单图标(未选中\选中)
    private static final int[] menuIconArray = new int[] { R.drawable.icon_cjsx_normal, R.drawable.icon_rank_normal,
            R.drawable.icon_favorites_normal, R.drawable.icon_booking_n, R.drawable.icon_history_normal,
            R.drawable.icon_frequency_normal };
    /**
     * Parallel to menuIconArray: entry i is the icon shown while row i is checked; both arrays
     * need at least as many entries as the menu-name array, since rows index them by position.
     */
    private static final int[] menuIconCheckedArray = new int[] { R.drawable.icon_cjsx_checked,
            R.drawable.icon_rank_checked, R.drawable.icon_favorites_checked, R.drawable.icon_booking_p,
            R.drawable.icon_history_checked, R.drawable.icon_frequency_checked };
    
    // child 布局
    private LinearLayout mItemsLayout;
    private LinearLayout mScanItem;
    private LinearLayout mSettingsItem;
    // child 控件
    private ImageView mUserAvatar;
    private TextView mUserName;
    private Button mOpenVIP;
    private ImageView isVIP;
    
    // 当前选中项
    private int mCheckedItemIndex = 0;
    
    /*
     * 构造方法
     */
    public SlidingMenuManager(BaseFragmentActivity activity) {
    	mActivity = activity;
       
        menuNameArray = activity.getResources().getStringArray(R.array.slidingmenu_menu);
        
        slidingMenu = new SlidingMenu(activity);
        slidingMenu.setMode(0);
        slidingMenu.setTouchModeAbove(0);
        slidingMenu.setBackgroundResource(R.color.color_bg_slidingmenu);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.zoomAboveViewWithOpen();
        slidingMenu.zoomBehindViewWithOpen();
        // The menu layout must be set before setSlidingMenuView, which finds its views through
        // getMenu; attaching to the activity comes after the menu is filled.
        slidingMenu.setMenu(R.layout.layout_slidingmenu);
        setSlidingMenuView();
        slidingMenu.attachToActivity(activity, 1);
    }
    
    /*
     * layout数据
     */
    private void setSlidingMenuView() {
        ViewGroup viewGroup = (ViewGroup) slidingMenu.getMenu();
        
        // useritem
        mItemsLayout = (LinearLayout) viewGroup.findViewById(R.id.ll_menu_items);
        // Row count comes from the name array, and the icon arrays are indexed with the same i.
        int itemsSize = menuNameArray.length;
        for (int i = 0; i < itemsSize; i++) {
            SlidingMenuCell menuCell = new SlidingMenuCell(mActivity, null);
            menuCell.setItemIcon(menuIconArray[i]);
            menuCell.setTitle(menuNameArray[i]);
            // The tag is the row's unchecked icon id; onClick recovers the row index by searching
            // menuIconArray for it, so these ids must differ from one another.
            menuCell.setTag(menuIconArray[i]);
            // Row mCheckedItemIndex, which is 0 at construction, starts checked with its checked
            // icon.
            if (i == mCheckedItemIndex) {// 默认第一个item选中
                menuCell.setItemIcon(menuIconCheckedArray[i]);
                menuCell.setChecked(true);
            }
            // The last row hides its separator; INVISIBLE keeps the space, unlike GONE.
            if (i == itemsSize - 1) {
                menuCell.setSplitVisibility(View.INVISIBLE);
            }
            menuCell.setOnClickListener(this);
            mItemsLayout.addView(menuCell);
        }
        
        // 二维码扫描
        mScanItem = (LinearLayout) viewGroup.findViewById(R.id.rl_menu_item_capture);
        mScanItem.setOnClickListener(this);
        // 设置
        mSettingsItem = (LinearLayout) viewGroup.findViewById(R.id.rl_menu_item_settings);
        mSettingsItem.setOnClickListener(this);
        // 用户头像
        mUserAvatar = (ImageView) viewGroup.findViewById(R.id.iv_user_avatar);
        mUserAvatar.setOnClickListener(this);
        // 用户名
        mUserName = (TextView) viewGroup.findViewById(R.id.tv_user_name);
        mUserName.setOnClickListener(this);
        
        // 是否开通VIP
        mOpenVIP = (Button) viewGroup.findViewById(R.id.btn_menu_vip);
        mOpenVIP.setOnClickListener(this);
        // Only looked up here; it gets no click listener.
        isVIP = (ImageView) viewGroup.findViewById(R.id.iv_is_vip);
    }
    
    public void setTouchModeAbove(int touchMode) {
        
    }
    
    /*
     * 返回sliding
     */
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }
    
    /*
     * 设置sliding
     */
    public void setSlidingMenu(SlidingMenu slidingMenu) {
        this.slidingMenu = slidingMenu;
    }
    
    /*
     * 得到圆形图片
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        // Crops the centered square of the source, with the shorter dimension as its side, and
        // masks it to a circle of that diameter; for 200x100, clip is 50, src is (50,0,150,100),
        // dst is (0,0,100,100), the output is 100x100 and the radius 50.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        if (width <= height) {// 以宽度的尺寸
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {// 以高度的尺寸
            roundPx = height / 2;
            // 宽大于高，左右居中
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            // Width and height are both set to the square's side so the output bitmap created
            // below is square.
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);// src 位图源
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);// dst 画布上的矩形
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // The canvas starts fully transparent, so pixels outside the circle stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);
        // SRC_IN keeps the bitmap only where the circle was already painted, taking the circle's
        // alpha; the circle's gray color itself does not show.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }
    
    /*
     * remove the old of checked and set new checked item(icon \textcolor)
     */
    private void setChecked(int oldIndex, int newIndex) {
        // set old of checked
        SlidingMenuCell menuCell = (SlidingMenuCell) mItemsLayout.getChildAt(oldIndex);
        // The old row is unchecked before the new one is checked, so when both indexes are equal
        // the row still ends up checked.
        menuCell.setChecked(false);
        menuCell.setItemIcon(menuIconArray[oldIndex]);
        // set new of checked
        menuCell = (SlidingMenuCell) mItemsLayout.getChildAt(newIndex);
        menuCell.setChecked(true);
        menuCell.setItemIcon(menuIconCheckedArray[newIndex]);
    }
    
    /*
     * 判断左侧菜单是否开启
     */
    public boolean isMenuShowing() {
        return slidingMenu.isMenuShowing();
    }
    
    /*
     * 关闭左侧菜单
     */
    public void showContent() {
        slidingMenu.showContent();
    }
    
    /*
     * 切换侧滑菜单状态
     */
    public void toggle() {
        slidingMenu.toggle();
    }
    
    /*
     * 关闭左侧菜单
     */
    public void closeMenu() {
        // isShown is true only while the menu view and its ancestors are visible; only then is the
        // content shown.
        if (slidingMenu.isShown()) {
        	slidingMenu.showContent();
        }
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_user_avatar:// 用户头像
            case R.id.tv_user_name: // 用户名
                // An empty uid means not logged in, so the login screen opens instead of the
                // personal center; the request codes tell the results apart.
                if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
                    intent.setClass(mActivity, LoginActivity.class);
                    mActivity.startActivityForResult(intent, Constants.ActivityRequestCode.LOGIN, true);
                } else {
                    intent.setClass(mActivity, PersonalCenterActivity.class);
                    mActivity.startActivityForResult(intent, Constants.ActivityRequestCode.PERSONAL_CENTER, true);
                }
                break;
            case R.id.btn_menu_vip:// 是否开通VIP
                break;
            case R.id.rl_menu_item_settings:// 设置
                intent.setClass(mActivity, SettingsActivity.class);
                mActivity.startActivity(intent, true);
                break;
            case R.id.rl_menu_item_capture:// 二维码扫描
                intent.setClass(mActivity, CaptureActivity.class);
                mActivity.startActivityForResult(intent, Constants.ActivityRequestCode.CAPTURE, true);
                break;
            default:// 菜单item
                // Menu cells set no id, so their clicks land here; the tag is the row's unchecked
                // icon id, searched in menuIconArray to recover the row index.
                int id = (Integer) v.getTag();
                int itemsSize = menuIconArray.length;
                for (int i = 0; i < itemsSize; i++) {
                    if (id == menuIconArray[i]) {
                        // 收藏、预约、历史、常用的内容需要登录才可以享受(需要uid)
                        if (i == 2 || i == 3 || i == 4 || i == 5) {
                            // 判断有没有登录
                            if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
                                // Without a uid the dialog shows and this break leaves the for
                                // loop; the outer break then ends the switch, so the checked row
                                // and the fragment stay as they were.
                                DialogManager.showNotLoginDialog(mActivity);
                                break;
                            }
                        }
                        // set new of checked itme
                        setChecked(mCheckedItemIndex, i);
                        ((HomeActivity) mActivity).showFragment(mCheckedItemIndex, i);
                        // Updated only after setChecked and showFragment have used it as the old
                        // index.
                        mCheckedItemIndex = i;
                        // Row 0 shows the footer and calls restCanClick; an exception from that
                        // call is printed and does not stop the menu from closing.
                        if (i == 0) {
                        	((HomeActivity) mActivity).showFooter(true);
                        	try {
								((HomeActivity) mActivity).restCanClick();
							} catch (Exception e) {
								e.printStackTrace();
							}
                        } else {
                        	((HomeActivity) mActivity).showFooter(false);
                        }
                        // toggle flips the menu state; a row click comes from the open menu, so
                        // this closes it.
                        slidingMenu.toggle();
                        break;
                    }
                }
                break;
        }
    }
    
}
