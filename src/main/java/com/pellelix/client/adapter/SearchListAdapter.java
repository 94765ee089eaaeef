/*
 * Binds search rows whose element is either a plain string or a hot-word bean, choosing by each
 * element's runtime class. String rows hide the hot icon and show the delete label only at the
 * position given as deleteFlag. Hot-word rows show the hot icon and the word's name.
 */
package com.pellelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseAdapter;
import com.pellelix.client.business.other.GetHotWordResp;

import java.util.List;

public class SearchListAdapter<T> extends BaseAdapter<T> {

    /**
     * -1 means no row shows the delete label; it is fixed for the adapter's lifetime, since only
     * the constructor sets it.
     */
    private int deleteFlag  = -1;
    
    public SearchListAdapter(Context context, List<T> list,int deleteFlag) {
        super(context, list);
        this.deleteFlag= deleteFlag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflate(R.layout.item_common_text);
        }
        final TextView text = ViewHolder.get(convertView, R.id.tv_common_text);
        ImageView imageHot = ViewHolder.get(convertView, R.id.iv_commmon_hot);
        final TextView textDeltete = ViewHolder.get(convertView,R.id.tv_commmon_delete);
        T object = getList().get(position); 
        if(object instanceof String) {
            imageHot.setVisibility(View.GONE);
            text.setText((String) object);
            // The label is hidden with INVISIBLE first, so a recycled row drops an earlier label
            // while keeping its space. With deleteFlag 2, only position 2 shows it.
            textDeltete.setVisibility(View.INVISIBLE);
            if(deleteFlag==position&&deleteFlag!=-1){
                textDeltete.setVisibility(View.VISIBLE);
            }
        } else if (object instanceof GetHotWordResp.HotWordData.HotWordBean) {
            // Hot-word rows never touch the delete label, so its visibility is whatever the
            // recycled view last had.
            imageHot.setVisibility(View.VISIBLE);
            GetHotWordResp.HotWordData.HotWordBean hotWord = (GetHotWordResp.HotWordData.HotWordBean) object;
            text.setText(hotWord.getName());
        }
        return convertView;
    }

}
