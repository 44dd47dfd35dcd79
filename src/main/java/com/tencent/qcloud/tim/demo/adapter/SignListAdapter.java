/*
 * RecyclerView adapter for a list of points records that always ends with one footer row. Record
 * rows label sign-in entries apart from exchange entries. The footer text depends on hasMore and
 * the row count. no_more shows an "all loaded" notice, hides it after 500 ms, and then flips
 * fadeTips and hasMore to true. Callers append pages through updateList or empty the list through
 * clearDataList, and both refresh the whole list.
 */
package com.tencent.qcloud.tim.demo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.getUserBean;

import java.util.List;

public class SignListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<getUserBean.ResultBean.RecordsBean> datas;
    private boolean hasMore;
    /**
     * The footer type is returned only for the last position; every earlier position is a normal
     * record row.
     */
    private int normalType = 0, footType = 1;
    private boolean fadeTips = false;
    /**
     * Bound to the main looper, so the delayed footer hide in no_more runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public SignListAdapter(Context context, List<getUserBean.ResultBean.RecordsBean> datas, boolean hasMore) {
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore;
    }

    private SignListAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final SignListAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == normalType) {
            return new SignListAdapter.NormalHolder(LayoutInflater.from(context).inflate(
                    R.layout.sign_item, null));
        } else {
            return new SignListAdapter.FootHolder(LayoutInflater.from(context).inflate(
                    R.layout.footview, null));
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalHolder) {
            // A DAY_SIGN record shows its integral with a "+" prefix, for example 5 becomes "+5";
            // any other type code shows the integral exactly as stored.
            if (datas.get(position).getTypeCode().equals("DAY_SIGN")) {
                ((NormalHolder) holder).tv_name.setText("签到积分");
                ((NormalHolder) holder).tv_integral.setText("+" + datas.get(position).getIntegral());
                ((NormalHolder) holder).tv_time_tip.setText("签到时间");
            } else {
                ((NormalHolder) holder).tv_name.setText("积分兑换");
                ((NormalHolder) holder).tv_integral.setText(datas.get(position).getIntegral());
                ((NormalHolder) holder).tv_time_tip.setText("兑换时间");
            }
            ((NormalHolder) holder).tv_time.setText(datas.get(position).getCreateTime());
        } else {
            ((FootHolder) holder).tips.setVisibility(View.VISIBLE);
            // With hasMore true, 10 or more rows show the loading text, while 1 to 9 rows or none
            // go to no_more. With hasMore false, only a non-empty list goes to no_more; an empty
            // one keeps the footer's previous text visible.
            if (hasMore == true) {

                fadeTips = false;
                if (datas.size() > 0 && datas.size() >= 10) {
                    ((FootHolder) holder).tips.setText("正在加载更多…");
                } else {
                    no_more(((FootHolder) holder));
                }
            } else {
                if (datas.size() > 0) {
                    no_more(((FootHolder) holder));
                }
            }

        }
    }


    private void no_more(final SignListAdapter.FootHolder holder) {
        holder.tips.setText("已加载全部内容");

        // After 500 ms the footer is hidden and hasMore is set to true, so the next footer bind
        // with at least 10 rows shows the loading text again unless updateList has set hasMore
        // first.
        mHandler.postDelayed(() -> {
            holder.tips.setVisibility(View.GONE);
            fadeTips = true;
            hasMore = true;
        }, 500);
    }


    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still has a count of 1.
        return datas.size() + 1;
    }

    // 加载更多时，追加新数据并刷新列表
    public void updateList(List<getUserBean.ResultBean.RecordsBean> newData, boolean hasMore) {
        // A null page leaves the rows unchanged but still stores the new hasMore and refreshes the
        // list.
        if (newData != null) {
            datas.addAll(newData);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public void clearDataList() {
        // Empties the caller's own list in place and leaves hasMore as it was.
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Becomes true once a no_more delay has finished, and goes back to false the next time the
     * footer is bound while hasMore is true.
     */
    public boolean isFadeTips() {
        return fadeTips;
    }


    class NormalHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_time, tv_time_tip, tv_integral;

        NormalHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_time_tip = itemView.findViewById(R.id.tv_time_tip);
            tv_integral = itemView.findViewById(R.id.tv_integral);
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tips;

        FootHolder(View view) {
            super(view);
            tips = view.findViewById(R.id.tips);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list, position 0 is the footer.
        if (position == getItemCount() - 1) {
            return footType;
        }
        return normalType;
    }

    public interface OnItemClickListener {
        void onItemClick(getUserBean.ResultBean.RecordsBean data, int position);
    }
}
