/*
 * Drives a paged sub-category grid in which a null entry in the list stands for a loading row.
 * getItemViewType maps null to a row with an indeterminate progress bar and any other entry to an
 * image row. onCreateViewHolder and onBindViewHolder then choose the layout and the binding by
 * that type. Image rows load a thumbnail with Glide and open SingalItemActivity with the image
 * data on a tap. The list sits in a static field, so every instance and the static getItemViewTyp
 * read the list of the most recently constructed adapter.
 */
package com.tallevia.naturalwallpaper.Classes;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallevia.naturalwallpaper.R;
import com.tallevia.naturalwallpaper.SingalItemActivity;

import java.util.List;

public class SubCtegoryAdapter_LoadMore  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

     /**
      * Static and set by each constructor, so creating a second adapter replaces the list that the
      * first one reads.
      */
     public static List<ClassMOdel> mItemList;
     public static final int VIEW_TYPE_ITEM = 0;
     public static final int VIEW_TYPE_LOADING = 1;
     Context context;

    public SubCtegoryAdapter_LoadMore(Context context , List<ClassMOdel> itemList){
        this.mItemList=itemList;
        this.context=context;
    }

    /**
     * Returns the shared list itself, so a caller can append items or a null loading marker and
     * then notify the adapter.
     */
    public List<ClassMOdel> getList(){
        return mItemList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any type other than VIEW_TYPE_ITEM gets the loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subcategory, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, which follows the type chosen in onCreateViewHolder.
        if (holder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) holder, position);
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of failing.
        return mItemList == null ? 0 : mItemList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry becomes a loading row: for a list of ten items followed by a null, position
        // 10 shows the progress bar.
        return mItemList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Applies the same rule as getItemViewType to the static list, so it can be called without an
     * adapter instance.
     */
    public static int getItemViewTyp(int position) {
        return mItemList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    private void showLoadingView(LoadingViewHolder holder, int position) {
        //ProgressBar would be displayed
        holder.progressBar.setIndeterminate(true);
    }




    private static class ItemViewHolder extends RecyclerView.ViewHolder{
        public ImageView img_sub;
        public TextView txt_sub,img_sublarge,txt_id;
        public RelativeLayout relativeLayout;

        public ItemViewHolder(View v){
            super(v);
            img_sub=v.findViewById(R.id.img_sub);
            txt_id=v.findViewById(R.id.txt_id);
            txt_sub=v.findViewById(R.id.txt_sub);
            img_sublarge=v.findViewById(R.id.img_sublarge);
            relativeLayout=v.findViewById(R.id.relativ);
        }

    }

    private void populateItemRows(ItemViewHolder viewHolder, int position) {
        // Final so that the click listener captures this row's model.
        final ClassMOdel cate = mItemList.get(position);

        viewHolder.txt_id.setText(cate.getId());
        viewHolder.txt_sub.setText(cate.getCname());
        viewHolder.img_sublarge.setText(cate.getImaglarge());

        // The loader drawable shows as the thumbnail until the small image arrives.
        Glide.with(context)
                .load(mItemList.get(position).getImg_small())
                .thumbnail(Glide.with(context).load(R.drawable.loader))
                .into(viewHolder.img_sub);


        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // call intent to SingleItemActivity
                Intent i = new Intent(context, SingalItemActivity.class);
                i.putExtra("img_small", cate.getImg_small());
                i.putExtra("img_name", cate.getCname());
                i.putExtra("img_large", cate.getImaglarge());
                // The new-task flag is needed because the context may not be an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
        });
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress);
        }
    }
}
