/*
 * Shows PicBean items in type_item cells and forwards cell taps to an OnItemClickListener. Each
 * cell has a rounded image, a name, a new or hot badge, and view and favorite counts. RecyclerView
 * inflates cells in onCreateViewHolder and fills them in onBindViewHolder from the items list,
 * whose size is the item count.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelbetra.sf6.x20.R;
import com.pelbetra.sf6.x20.bean.PicBean;

import app.util.AppUtils;
import app.util.RoundedBitmapTransformation;

import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder> {

    public Context context;

    public List<PicBean> items;

    public OnItemClickListener listener;

    public TypeAdapter(Context context, List<PicBean> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, final int position) {
        holder.name.setText(items.get(position).getName());
        // The new badge wins when an item is both new and hot. bringToFront keeps the badge drawn
        // over the image. The else branch hides the badge, so a recycled cell never keeps the
        // badge of an earlier item.
        if (items.get(position).getNew()) {
            holder.typeImage.setImageResource(R.mipmap.icon_new);
            holder.typeImage.setVisibility(View.VISIBLE);
            holder.typeImage.bringToFront();
        } else if (items.get(position).getHot()) {
            holder.typeImage.setImageResource(R.mipmap.icon_hot);
            holder.typeImage.setVisibility(View.VISIBLE);
            holder.typeImage.bringToFront();
        } else {
            holder.typeImage.setVisibility(View.GONE);
        }
        holder.num.setText(AppUtils.formatWan(items.get(position).getLookNum()) + "浏览  " + AppUtils.formatWan(items.get(position).getCollectNum()) + "收藏");
        // No crop or size override is applied here; the asset bitmap goes straight through
        // RoundedBitmapTransformation with a radius argument of 8.
        Glide.with(context).load(AppUtils.loadBitmapFromAssets(context, items.get(position).getPath())).transform(new RoundedBitmapTransformation(8)).into(holder.image);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position captured when this cell was bound, not one looked
                // up at tap time.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(context).inflate(R.layout.type_item, parent, false));
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView typeImage;
        public ConstraintLayout container;
        public TextView name;
        public TextView num;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item);
            typeImage = itemView.findViewById(R.id.iv_type);
            name = itemView.findViewById(R.id.tv_name);
            num = itemView.findViewById(R.id.tv_num);
            container = itemView.findViewById(R.id.cl_item);
        }

    }
}
