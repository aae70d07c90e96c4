/*
 * Mixes two kinds of rows in one list: ordinary PicBean items drawn like TypeAdapter's cells, and
 * ad rows that show the first material from XiaoManUiBean. getItemViewType reads each item's
 * getXiao_man flag to choose type 0 or 1, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then picks its fill logic by checking the holder's class. Ordinary rows forward
 * taps to the OnItemClickListener. Ad rows report an exposure through XMSdk, guarded by
 * App.typeAdExposurePending, and on tap save the place id, report a click and open GameActivity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bx.xmsdk.XMSdk;
import com.bx.xmsdk.bean.MaterialBean;
import com.pelbetra.sf6.x20.R;
import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.bean.PicBean;
import com.pelbetra.sf6.x20.bean.XiaoManUiBean;
import com.pelbetra.sf6.x20.xiaoman.GameActivity;

import app.util.AppUtils;
import app.util.RoundedBitmapTransformation;

import java.util.List;

public class XiaoManAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<PicBean> items;

    public OnItemClickListener listener;

    public XiaoManAdapter(Context context, List<PicBean> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Type 0 marks an ad row and type 1 an ordinary row; these numbers must match
     * onCreateViewHolder, where any value other than 0 gets the ordinary type_item layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getXiao_man()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The branch is chosen by holder class rather than by type number, and each class is only
        // created for its own viewType, so the cast below always matches the holder RecyclerView
        // built for this row.
        if (holder instanceof XiaoManTypeViewHolder) {
            XiaoManTypeViewHolder typeViewHolder = (XiaoManTypeViewHolder) holder;
            typeViewHolder.name.setText(items.get(position).getName());
            // TypeAdapter inflates the same type_item layout without setting colours, so these two
            // calls are what give these rows their own text colours.
            typeViewHolder.name.setTextColor(context.getResources().getColor(R.color.all_type_text));
            typeViewHolder.num.setTextColor(context.getResources().getColor(R.color.all_type_text_num));
            typeViewHolder.num.setText(AppUtils.formatWan(items.get(position).getLookNum()) + "浏览  " + AppUtils.formatWan(items.get(position).getCollectNum()) + "收藏");
            // The bitmap is requested at 168 by 128 dp before the rounding transformation runs, so
            // the rounding is applied to the resized image.
            Glide.with(context).load(AppUtils.loadBitmapFromAssets(context, items.get(position).getPath())).override(AppUtils.dpToPx(context, 168.0F), AppUtils.dpToPx(context, 128.0F)).transform(new RoundedBitmapTransformation(8)).into(typeViewHolder.image);
            // New takes precedence over hot, and every branch sets the badge's visibility, so a
            // recycled row never shows a stale badge.
            if (items.get(position).getNew()) {
                typeViewHolder.typeImage.setImageResource(R.mipmap.icon_new);
                typeViewHolder.typeImage.setVisibility(View.VISIBLE);
                typeViewHolder.typeImage.bringToFront();
            } else if (items.get(position).getHot()) {
                typeViewHolder.typeImage.setImageResource(R.mipmap.icon_hot);
                typeViewHolder.typeImage.setVisibility(View.VISIBLE);
                typeViewHolder.typeImage.bringToFront();
            } else {
                typeViewHolder.typeImage.setVisibility(View.GONE);
            }
            typeViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        } else if (holder instanceof XiaoManViewHolder) {
            // With no XiaoManUiBean instance or no materials, the method returns without touching
            // the row, which stays as inflated or as it was last bound.
            if (XiaoManUiBean.getInstance() == null) {
                return;
            }
            XiaoManViewHolder viewHolder = (XiaoManViewHolder) holder;
            List<MaterialBean> materialBeans = XiaoManUiBean.getInstance().getMaterialBeans();
            if (materialBeans == null || materialBeans.size() == 0) {
                return;
            }
            final MaterialBean bean = materialBeans.get(0);
            // A material with a null subtitle falls back to a fixed title string.
            if (bean.getSubTitle() == null) {
                viewHolder.title.setText("好运发财树");
            } else {
                viewHolder.title.setText(bean.getSubTitle());
            }
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.all_type_text));
            Glide.with(context).load(bean.getMaterialPath()).into(viewHolder.image);
            // the exposure is reported only once
            if (App.typeAdExposurePending) {
                XMSdk.exposure(App.getInstance().context, bean.getPlaceId(), bean.getPlaceMaterialId(), bean.getMaterialId());
                // This flag is cleared after the report call, and it is separate from the flag
                // MainAdapter uses, so each of the two ad places gets its own single exposure.
                App.typeAdExposurePending = false;
            }
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The place id is written to preferences under "mPlaceId" before GameActivity
                    // starts, the same key MainAdapter writes for its ad cell.
                    PreferenceUtil.put("mPlaceId", bean.getPlaceId());
                    XMSdk.click(App.getInstance().context, bean.getPlaceId(), bean.getPlaceMaterialId(), bean.getMaterialId());
                    ActivityUtils.startActivity(new Intent(context, GameActivity.class));
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0:
                viewHolder = new XiaoManViewHolder(LayoutInflater.from(context).inflate(R.layout.xiao_man_item, parent, false));
                break;
            default:
                viewHolder = new XiaoManTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.type_item, parent, false));
                break;

        }
        return viewHolder;
    }

    public class XiaoManViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ConstraintLayout container;
        public TextView title;

        public XiaoManViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item);
            title = itemView.findViewById(R.id.tv_name);
            container = itemView.findViewById(R.id.cl_item);
        }
    }

    public class XiaoManTypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView typeImage;
        public ConstraintLayout container;
        public TextView name;
        public TextView num;

        public XiaoManTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item);
            typeImage = itemView.findViewById(R.id.iv_type);
            name = itemView.findViewById(R.id.tv_name);
            num = itemView.findViewById(R.id.tv_num);
            container = itemView.findViewById(R.id.cl_item);
        }
    }


}
