/*
 * Shows saved favourites in a RecyclerView using the sub-category item layout. Each row has a
 * Glide thumbnail, the name in an asset font and text views carrying the id and the large image
 * source. Tapping a row opens SingalItemActivity with the small image, name and large image as
 * extras. The list belongs to the caller and is read on every bind.
 */
package com.tallevia.naturalwallpaper.Classes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallevia.naturalwallpaper.R;
import com.tallevia.naturalwallpaper.SingalItemActivity;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder> {


    Context context;
    private List<ClassMOdel> list;

    public FavouriteAdapter(Context context , List<ClassMOdel> list){
        this.list=list;
        this.context=context;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView img_sub;
        /**
         * img_sublarge is a text view that holds the large image source as text, not an image.
         */
        public TextView txt_sub,img_sublarge,txt_id;
        public RelativeLayout relativ;

        public ViewHolder(View v){
            super(v);
            img_sub=v.findViewById(R.id.img_sub);
            txt_id=v.findViewById(R.id.txt_id);
            txt_sub=v.findViewById(R.id.txt_sub);
            img_sublarge=v.findViewById(R.id.img_sublarge);
            relativ=v.findViewById(R.id.relativ);
        }

    }
    @NonNull
    @Override
    public FavouriteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subcategory,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so that the click listener below can capture the model bound at this position.
        final ClassMOdel cate = list.get(position);

        holder.txt_id.setText(cate.getId());
        holder.txt_sub.setText(cate.getCname());
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/milky.otf");
        holder.txt_sub.setTypeface(face);
        holder.img_sublarge.setText(cate.getImaglarge());

        // The loader drawable is shown as a thumbnail until the small image has loaded.
        Glide.with(context)
                .load(cate.getImg_small())
                .thumbnail(Glide.with(context).load(R.drawable.loader))
                .into(holder.img_sub);

////----------touch handler on image---------------
        holder.relativ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // call intent to SingleItemActivity
                Intent i = new Intent(context, SingalItemActivity.class);
                i.putExtra("img_small", cate.getImg_small());
                i.putExtra("img_name", cate.getCname());
                i.putExtra("img_large", cate.getImaglarge());
                // The context here may not be an activity, and starting an activity from a context
                // that is not an activity requires the new-task flag.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
