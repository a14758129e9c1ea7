package gov.norvidor.babeltaam;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows DictionaryEntry rows in card_view_row cards. Tapping a card toggles its expandable
 * section.
 */
public class WordListAdapter extends RecyclerView.Adapter {
    public static int itemCount = 0;
    /**
     * Static, so every instance shares one list. The constructor replaces it, binds and clicks read
     * it by position, and clicks write it.
     */
    public static ArrayList<Boolean> expandedStates;
    private ArrayList<DictionaryEntry> wordItems;

    public WordListAdapter(ArrayList<DictionaryEntry> items) {
        this.wordItems = items;
        itemCount = wordItems.size();
        expandedStates = new ArrayList<>();
        // Builds itemCount + 1 false flags, e.g. 20 items give 21, so every index from 0 to size
        // is valid. Each new list starts with every card collapsed.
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
        // The cast holds because createHolder only ever returns WordViewHolder.
        WordViewHolder hd = (WordViewHolder) viewHolder;
        bindRow(hd,position);
    }

    public void bindRow(final WordViewHolder holder, final int position) {
        // A reused view shows this row's state, not the one it had before.
        holder.expandableLayout.setVisibility(expandedStates.get(position) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time.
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
        // E.g. number "12" gives "12. " followed by the word.
        String wordTxt = wordItems.get(position).getNumber() + ". " + wordItems.get(position).getWord();
        // The meaning, then on a new line the Hebrew topic label and the topic.
        String titTxt = wordItems.get(position).getMeaning() + "\nנושא: " + wordItems.get(position).getTopic();
        wordtext.setText(wordTxt);
        titleText.setText(titTxt);
    }

    public WordViewHolder createHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_row, parent, false);
        return new WordViewHolder(v);
    }

    public static class WordViewHolder extends RecyclerView.ViewHolder {
        TextView wordText;
        TextView titleText;
        RelativeLayout expandableLayout;
        TextView hebrewText;
        TextView arabicText;
        public WordViewHolder(View itemView) {
            super(itemView);
            expandableLayout = itemView.findViewById(R.id.expandableLayout);
            wordText = itemView.findViewById(R.id.wordtext);
            titleText = itemView.findViewById(R.id.titleText);
            hebrewText = itemView.findViewById(R.id.hebrewText);
            arabicText = itemView.findViewById(R.id.arabicText);
        }
    }//WordViewHolder
}//End
