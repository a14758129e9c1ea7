/*
 * Binds a list of Album objects to RecyclerView cards inflated from album_card, each showing a
 * title and a thumbnail that Glide loads. Tapping a thumbnail starts the Classes activity and
 * passes the card's bind-time position in the "nPosition" extra. Tapping elsewhere on a card goes
 * to the OnAlbumClickListener given to its holder, using the position read at tap time, and does
 * nothing when that listener is null.
 */
package gov.norvidor.babeltaam;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    private Context context;
    /**
     * Kept by reference, so item counts and bindAlbum index the caller's own list directly.
     */
    private List<Album> albums;
    private OnAlbumClickListener listener;

    public AlbumAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position){
        bindAlbum(holder, position);
    }

    /**
     * Each bind sets a new thumbnail click listener, replacing the one from the row this holder
     * showed before, so a recycled card never opens an earlier row's position.
     */
    public void bindAlbum(AlbumViewHolder holder, final int position){
        Album album = albums.get(position);
        holder.titleText.setText(album.getTitle());
        // Glide uses the adapter's context rather than the view's, so image loads follow that
        // context's lifecycle.
        Glide.with(this.context).load(album.getThumbnail()).into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, e.g. the third card sends 2.
                Intent classesIntent = new Intent(context.getApplicationContext(), Classes.class);
                classesIntent.putExtra("nPosition", position);
                context.startActivity(classesIntent);
            }
        });
    }

    public AlbumViewHolder createHolder(ViewGroup parent, int viewType){
        // attachToRoot is false because the RecyclerView adds the view itself, while the parent
        // still supplies layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_card, parent, false);
        // The holder keeps whatever listener value the adapter has at the moment the holder is
        // created.
        return new AlbumViewHolder(v, listener);
    }

    /**
     * Callback for a tap on a whole card, given the card's adapter position.
     */
    public interface OnAlbumClickListener {
        void onItemClick(int position);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView overflow;
        public ImageView thumbnail;
        public View rootView;

        public AlbumViewHolder(View itemView, final OnAlbumClickListener listener) {
            super(itemView);
            this.rootView = itemView;
            titleText = itemView.findViewById(R.id.title);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            overflow = itemView.findViewById(R.id.overflow);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // The position is read at tap time, so it follows moves made after
                        // binding.
                        int position = AlbumViewHolder.this.getAdapterPosition();
                        // NO_POSITION is returned while the item is being removed or the adapter's
                        // data is waiting for layout, and in that case the tap is dropped.
                        if(position != RecyclerView.NO_POSITION){
                            listener.onItemClick(position);
                        }//if
                    }//if
                }//onClick
            });//setOnclickListener
        }//Constructor
    }//AlbumViewHolder
}//AlbumAdapter
