/*
 * Shows verb entries as expandable cards, each with a numbered word and a second text holding the
 * past and future forms under labels. Open or closed state is kept in the static expandedStates
 * list, indexed by adapter position. bindRow first applies the stored flag to the card, then
 * installs a click handler that flips both the card's visibility and its flag. Because the flags
 * are static, building another adapter resets the state that every live instance reads.
 */
package gov.norvidor.babeltaam;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class HebrewListAdapter extends RecyclerView.Adapter {
    /**
     * Static, written by the constructor, so it always holds the size of the most recently built
     * adapter's list.
     */
    public static int itemCount = 0;
    /**
     * Static and shared by all instances. The constructor rebuilds it for each new list.
     */
    public static ArrayList<Boolean> expandedStates;
    /**
     * Kept by reference; getItemCount and bindRow read this list on every call.
     */
    private ArrayList<VerbEntry> wordItems;

    public HebrewListAdapter(ArrayList<VerbEntry> items) {
        this.wordItems = items;
        // size + 1 false flags, e.g. 20 verbs give 21, so every card starts collapsed.
        itemCount = wordItems.size();
        expandedStates = new ArrayList<>();
        for(int i = 0; i <= itemCount; i++)
            expandedStates.add(false);
    }

    @Override public int getItemCount(){
        return wordItems.size();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return createHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        // The cast holds because createHolder only ever makes HebrewViewHolder instances.
        HebrewViewHolder hd = (HebrewViewHolder) viewHolder;
        bindRow(hd,position);
    }

    public void bindRow(final HebrewViewHolder holder, final int position) {
        // A reused view shows this row's state, not the one it had before.
        holder.expandableLayout.setVisibility(expandedStates.get(position) ? View.VISIBLE : View.GONE);
        // Setting the listener again on each bind replaces the one left by the row this view
        // showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flags of the latest list, at the position captured when this row was
                // bound.
                if (expandedStates.get(position) == false) {
                    holder.expandableLayout.setVisibility(View.VISIBLE);
                    expandedStates.set(position, true);
                } else {
                    holder.expandableLayout.setVisibility(View.GONE);
                    expandedStates.set(position, false);
                }
            }
        });
        TextView wordtext = holder.wordText;
        TextView titleText = holder.titleText;
        // Number, a dot and a space, then the word, e.g. number "3" gives "3. " followed by the
        // word.
        String wordTxt = wordItems.get(position).getNumber() + ". " + wordItems.get(position).getWord();
        // Two lines: the label and getPast(), a newline, then the label and getFuture().
        String titTxt = "עבר: " + wordItems.get(position).getPast() + "\nעתיד: " + wordItems.get(position).getFuture();
        wordtext.setText(wordTxt);
        titleText.setText(titTxt);
    }

    public HebrewViewHolder createHolder(ViewGroup parent, int viewType){
        // The row layout is inflated unattached so the RecyclerView can add it to the list itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_row, parent, false);
        return new HebrewViewHolder(v);
    }

    public static class HebrewViewHolder extends RecyclerView.ViewHolder {
        TextView wordText;
        TextView titleText;
        RelativeLayout expandableLayout;
        TextView hebrewText;
        TextView arabicText;
        public HebrewViewHolder(View itemView) {
            super(itemView);
            expandableLayout = itemView.findViewById(R.id.expandableLayout);
            wordText = itemView.findViewById(R.id.wordtext);
            hebrewText = itemView.findViewById(R.id.hebrewText);
            titleText = itemView.findViewById(R.id.titleText);
            arabicText = itemView.findViewById(R.id.arabicText);
        }
    }//HebrewViewHolder
}//End
