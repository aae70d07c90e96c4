/*
 * Shows a list of PicBean items as rows with a rounded image, a name, view and favorite counts and
 * a delete button, and passes taps back to a CollectListener. RecyclerView calls
 * onCreateViewHolder to inflate collect_item and wrap it in a CollectViewHolder. It then calls
 * onBindViewHolder to fill that holder from items at the given position. The list is held by
 * reference, so callers swap it through setItems or replaceItems, and either one triggers a full
 * rebind.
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

import com.pelbetra.sf6.x20.R;
import com.pelbetra.sf6.x20.bean.PicBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.util.AppUtils;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.CollectViewHolder> {

    public Context context;

    /**
     * Must be non-null from construction on, because getItemCount reads its size directly.
     */
    public List<PicBean> items;

    public CollectListener listener;

    /**
     * Stores the given list as is and calls notifyDataSetChanged so every visible row rebinds;
     * replaceItems does exactly the same.
     */
    public void setItems(List<PicBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void replaceItems(List<PicBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    
    public CollectAdapter(Context context, List<PicBean> items, CollectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CollectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectViewHolder(LayoutInflater.from(context).inflate(R.layout.collect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CollectViewHolder holder, final int position) {
        holder.name.setText(items.get(position).getName());
        // Both counts go through AppUtils.formatWan before their labels are appended, giving text
        // shaped as "<views>浏览  <favorites>收藏" with two spaces between the parts.
        holder.num.setText(AppUtils.formatWan(items.get(position).getLookNum()) + "浏览  " + AppUtils.formatWan(items.get(position).getCollectNum()) + "收藏");
        // The asset bitmap is center-cropped first and then given rounded corners with a 15-pixel
        // radius; rounding after the crop keeps the corners inside the final visible area.
        Glide.with(context).load(AppUtils.loadBitmapFromAssets(context, items.get(position).getPath())).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(15))).into(holder.image);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tap and the delete tap both report the position this row was bound at,
                // and the listener decides what each one does with it.
                listener.onItemSelected(position);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete(position);
            }
        });
    }

    public class CollectViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ConstraintLayout container;
        public TextView name;
        public TextView num;
        public TextView delete;

        public CollectViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item);
            name = itemView.findViewById(R.id.tv_name);
            num = itemView.findViewById(R.id.tv_num);
            delete = itemView.findViewById(R.id.tv_delete);
            container = itemView.findViewById(R.id.cl_item);
        }
    }
}
