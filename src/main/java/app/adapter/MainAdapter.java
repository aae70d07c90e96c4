/*
 * Lays out a fixed grid of drawable images, each in a main_item cell, and gives each position its
 * own width-to-height ratio. onBindViewHolder sets the drawable, copies the cell's constraints
 * into a ConstraintSet, changes the image ratio by grid size and position, and applies the result
 * back. In a six-item grid, position 2 can instead show an ad material from XiaoManUiBean. That
 * cell reports an exposure through XMSdk, guarded by the shared App.mainAdExposurePending flag,
 * and on tap reports a click and opens GameActivity. Other cells forward taps to the
 * OnItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bx.xmsdk.XMSdk;
import com.bx.xmsdk.bean.MaterialBean;
import com.pelbetra.sf6.x20.R;
import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.bean.XiaoManUiBean;
import com.pelbetra.sf6.x20.xiaoman.GameActivity;

import app.util.AppUtils;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainViewHolder> {

    public Context context;

    /**
     * Drawable ids, one per cell; the array length is the item count and also selects which ratio
     * table onBindViewHolder uses.
     */
    public int[] resourceIds = null;

    public OnItemClickListener listener;

    public MainAdapter(Context context, int[] resourceIds, OnItemClickListener listener) {
        this.context = context;
        this.resourceIds = resourceIds;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, final int position) {
        holder.image.setImageResource(resourceIds[position]);
        // Cloning the container's current constraints first means only the image ratio is changed,
        // so a recycled cell takes the ratio of its new position for every position the switch
        // covers.
        ConstraintSet set = new ConstraintSet();
        set.clone(holder.container);
        // A five-item grid gives positions 1 and 2 the same 164:147 ratio; any other length uses
        // the six-entry table, where position 2 gets the shorter 164:96 cell, and positions not
        // listed keep whatever ratio the cloned constraints held.
        if (resourceIds.length == 5) {
            switch (position) {
                case 0:
                    set.setDimensionRatio(R.id.iv_item, "165:200");
                    break;
                case 1:
                case 2:
                    set.setDimensionRatio(R.id.iv_item, "164:147");
                    break;
                case 3:
                    set.setDimensionRatio(R.id.iv_item, "164:202");
                    break;
                case 4:
                    set.setDimensionRatio(R.id.iv_item, "164:100");
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    set.setDimensionRatio(R.id.iv_item, "165:200");
                    break;
                case 1:
                    set.setDimensionRatio(R.id.iv_item, "164:147");
                    break;
                case 2:
                    set.setDimensionRatio(R.id.iv_item, "164:96");
                    break;
                case 3:
                    set.setDimensionRatio(R.id.iv_item, "164:147");
                    break;
                case 4:
                    set.setDimensionRatio(R.id.iv_item, "164:202");
                    break;
                case 5:
                    set.setDimensionRatio(R.id.iv_item, "164:100");
                    break;
            }
        }
        set.applyTo(holder.container);
        // in the six-item grid the third cell shows the second ad material
        if (resourceIds.length == 6 && position == 2) {
            if (XiaoManUiBean.getInstance() == null) {
                return;
            }
            List<MaterialBean> materialBeans = XiaoManUiBean.getInstance().getMaterialBeans();
            // The ad cell uses the second material, so at least two must exist; with fewer, the
            // method returns and the drawable set above stays in place.
            if (materialBeans == null || materialBeans.size() < 2) {
                return;
            }
            final MaterialBean bean = materialBeans.get(1);
            // The load is sized to 164 by 96 dp, which matches the 164:96 ratio the six-item table
            // gives position 2, so the material fills the cell without a shape change.
            Glide.with(context).load(bean.getMaterialPath()).override(AppUtils.dpToPx(context, 164.0F), AppUtils.dpToPx(context, 96.0F)).into(holder.image);
            // The flag is cleared before the report, so rebinding this cell while scrolling sends
            // at most one exposure until the flag is set true again.
            if (App.mainAdExposurePending) {
                App.mainAdExposurePending = false;
                XMSdk.exposure(App.getInstance().context, bean.getPlaceId(), bean.getPlaceMaterialId(), bean.getMaterialId());
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceUtil.put("mPlaceId", bean.getPlaceId());
                    XMSdk.click(App.getInstance().context, bean.getPlaceId(), bean.getPlaceMaterialId(), bean.getMaterialId());
                    ActivityUtils.startActivity(new Intent(context, GameActivity.class));
                }
            });
        } else {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return resourceIds.length;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.main_item, parent, false));
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ConstraintLayout container;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item);
            container = itemView.findViewById(R.id.cl_item);
        }
    }
}
