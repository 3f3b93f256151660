/*
 * Shows categories in a RecyclerView, each row with a small image loaded by Glide, the category
 * name in an asset font and a text view carrying the category id. Tapping a row's image opens
 * Sub_CategoryActivity with that id and name as extras. The adapter keeps the list it was given
 * and reads it on every bind, so changes to that list appear only after the RecyclerView is
 * notified.
 */
package com.tallevia.naturalwallpaper.Classes;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallevia.naturalwallpaper.R;
import com.tallevia.naturalwallpaper.Sub_CategoryActivity;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * List passed in by the caller and kept as is; its size is the row count and its order the row
     * order.
     */
    private List<ClassMOdel> cat;
    private FragmentActivity context;

    public CategoryAdapter(FragmentActivity context, List<ClassMOdel> categories) {
        this.cat = categories;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView textViewid;
        public TextView txt_cat;
        public TextView txt_notification;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_catsmall);
            txt_cat = itemView.findViewById(R.id.txt_cat);
            // The id view is filled on bind and read back on click, so the layout must contain it
            // for the click to carry an id.
            textViewid = itemView.findViewById(R.id.textViewid);
            txt_notification = itemView.findViewById(R.id.txt_notification);

        }
    }

    @NonNull
    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryAdapter.ViewHolder holder, final int position) {

        // The id is put into a text view so that the click handler can read it back from the
        // holder.
        holder.textViewid.setText(cat.get(position).getId());
        holder.txt_cat.setText(cat.get(position).getCname());
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/milky.otf");
        holder.txt_cat.setTypeface(face);
        Glide.with(context)
                .load(cat.get(position).getImg_small())
                .into(holder.imageView);

////----------touch handler on image---------------
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            // Reads the id and name from the holder's views when the tap happens, so it uses
            // whatever item the holder shows at that moment rather than the position captured at
            // bind.
            @Override
            public void onClick(View v) {
                String catid = holder.textViewid.getText().toString();
                String catnm = holder.txt_cat.getText().toString();
                Intent i = new Intent(context, Sub_CategoryActivity.class);
                i.putExtra("cat_id", catid);
                i.putExtra("cat_name", catnm);
                // The context is an activity, so the new screen can start without a new-task flag.
                context.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Fails if the list is null, since no null check is made here.
        return cat.size();
    }
}
