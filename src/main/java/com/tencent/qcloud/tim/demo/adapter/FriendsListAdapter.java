/*
 * RecyclerView adapter that shows one row per FriendsBean.ResultBean, filling in the avatar, real
 * name, live name, username and start date. It keeps the list reference given to the constructor,
 * so the rows always reflect that list's current contents once the RecyclerView rebinds.
 */
package com.tencent.qcloud.tim.demo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.FriendsBean;
import com.tencent.qcloud.tim.demo.bean.getUserBean;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;

import java.util.List;

public class FriendsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Shared with the caller, not copied; the item count and every bind read this list directly.
     */
    private List<FriendsBean.ResultBean> datas;

    public FriendsListAdapter(Context context, List<FriendsBean.ResultBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    private FriendsListAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final FriendsListAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same friends_item layout, since viewType is ignored.
        return new FriendsListAdapter.NormalHolder(LayoutInflater.from(context).inflate(
            R.layout.friends_item, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The corner radius is looked up on every bind and used twice, once for the view's own
        // rounding and once for the avatar image load.
        int faceRadius = context.getResources().getDimensionPixelSize(R.dimen.demo_profile_face_radius);
        ((FriendsListAdapter.NormalHolder) holder).iv_avatar.setRadius(faceRadius);
        GlideEngine.loadUserIcon(((FriendsListAdapter.NormalHolder) holder).iv_avatar, datas.get(position).getAvatar(), faceRadius);
        ((FriendsListAdapter.NormalHolder) holder).tv_name.setText(datas.get(position).getRealname());
        ((FriendsListAdapter.NormalHolder) holder).tv_live_name.setText(datas.get(position).getLiveName());
        ((FriendsListAdapter.NormalHolder) holder).tv_phone_number.setText(datas.get(position).getUsername());
        ((FriendsListAdapter.NormalHolder) holder).tv_date.setText(datas.get(position).getStartDate());
    }


    @Override
    public int getItemCount() {
        // An empty list yields no rows at all; this adapter has no footer or placeholder row.
        return datas.size();
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        /**
         * The views are found once per holder and reused each time the holder is rebound.
         */
        private TextView tv_name,tv_date,tv_live_name,tv_phone_number;
        private ShadeImageView iv_avatar;

        NormalHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_live_name = itemView.findViewById(R.id.tv_live_name);
            tv_phone_number = itemView.findViewById(R.id.tv_phone_number);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }


    /**
     * Receives a getUserBean record together with its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(getUserBean.ResultBean.RecordsBean data, int position);
    }

}
