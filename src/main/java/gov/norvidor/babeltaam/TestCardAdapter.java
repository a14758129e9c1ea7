/*
 * Shows test cards for TestEntry items, each with a word, its translation (or past and future
 * forms for a verb) and three rating buttons. The chosen rating is kept per card in the
 * "sharedPrefsTestDict" preferences under "testNumKnow" + testNumber + position, as "1", "2" or
 * "3". bindTest reads that value to show one full icon among faded ones. Each button's click shows
 * its own icon and writes its value with apply. The static knownStates and itemCount are rebuilt
 * on every bind, not in the constructor.
 */
package gov.norvidor.babeltaam;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TestCardAdapter extends RecyclerView.Adapter {
    private ArrayList<TestEntry> testItems;
    public static ArrayList<Boolean> knownStates;
    public static int itemCount;

    /**
     * Keeps the list by reference; no per-row state is set up here.
     */
    public TestCardAdapter(ArrayList<TestEntry> items) {
        this.testItems = items;
    }

    @Override
    public int getItemCount() {
        return testItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because createHolder only ever makes TestViewHolder instances.
        TestViewHolder hd = (TestViewHolder) viewHolder;
        bindTest(hd, position);
    }

    public void bindTest(final TestViewHolder holder, final int position) {
        itemCount = testItems.size();
        knownStates = new ArrayList<>();
        for (int i = 0; i <= itemCount; i++) {
            knownStates.add(false);
            holder.expandableLayout.setVisibility(View.VISIBLE);
            knownStates.set(i, true);
        }
        TextView wordtext = holder.wordText;
        TextView arabicText = holder.arabicText;
        ImageButton dontKnowBtn = holder.dontKnowButton;
        ImageButton partiallyBtn = holder.partiallyButton;
        ImageButton knowBtn = holder.knowButton;

        // String concatenation of the entry's test number and the row position, e.g. testNumber 4
        // and position 12 give "testNumKnow412".
        String testNkey = "testNumKnow" + testItems.get(position).testNumber;
        String knowKey = testNkey + position;

        SharedPreferences sharedPreferences = holder.itemView.getContext().getSharedPreferences("sharedPrefsTestDict", Context.MODE_PRIVATE);
        // When the key is absent the default "1" is returned, so an unrated card shows the
        // don't-know icon at full strength.
        String numKnow = sharedPreferences.getString(knowKey, "1");
        String wordTxt = testItems.get(position).getWord();
        // Verbs get two labelled lines, getTranslation() under the first label and getFuture()
        // under the second; any other entry shows its translation alone.
        String titTxt = testItems.get(position).isVerb() ?
                "עבר: " + testItems.get(position).getTranslation() + "\nעתיד: " + testItems.get(position).getFuture()
                : testItems.get(position).getTranslation();

        // Maps stored "1", "2" and "3" to 0, 1 and 2. Any other value gives -1, and then all
        // three icons stay faded below.
        int n;
        switch (numKnow) {
            case "1":
                n = 0;
                break;
            case "2":
                n = 1;
                break;
            case "3":
                n = 2;
                break;
            default:
                n = -1;
                break;
        }
        // All three are faded first, so a reused card keeps no icon of its earlier row, and then
        // only the stored choice gets its full icon.
        dontKnowBtn.setImageResource(R.drawable.x18dp_fade);
        partiallyBtn.setImageResource(R.drawable.vx18dp_fade);
        knowBtn.setImageResource(R.drawable.v18dp_fade);
        switch (n) {
            case 0:
                dontKnowBtn.setImageResource(R.drawable.x18dp);
                break;
            case 1:
                partiallyBtn.setImageResource(R.drawable.vx18dp);
                break;
            case 2:
                knowBtn.setImageResource(R.drawable.v18dp);
                break;
        }//switch

        // Each listener captures this holder and the bind-time position, and rebinding replaces
        // it, so a click always writes the key of the row the holder last showed.
        dontKnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icons are updated directly instead of rebinding, giving the same picture
                // bindTest would draw for a stored "1".
                holder.dontKnowButton.setImageResource(R.drawable.x18dp);
                holder.partiallyButton.setImageResource(R.drawable.vx18dp_fade);
                holder.knowButton.setImageResource(R.drawable.v18dp_fade);
                //save the "don't know" value to sharedPreferences
                SharedPreferences.Editor editor = holder.itemView.getContext().getSharedPreferences("sharedPrefsTestDict", Context.MODE_PRIVATE).edit();
                // Builds the same key as knowKey; apply writes in the background and reports no
                // failure.
                editor.putString("testNumKnow" + testItems.get(position).testNumber + position, "1").apply();
            }
        });

        partiallyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.dontKnowButton.setImageResource(R.drawable.x18dp_fade);
                holder.partiallyButton.setImageResource(R.drawable.vx18dp);
                holder.knowButton.setImageResource(R.drawable.v18dp_fade);
                //save the "partially" value to sharedPreferences
                SharedPreferences.Editor editor = holder.itemView.getContext().getSharedPreferences("sharedPrefsTestDict", Context.MODE_PRIVATE).edit();
                // Same key as above, storing "2" so the next bind shows the partial icon full.
                editor.putString("testNumKnow" + testItems.get(position).testNumber + position, "2").apply();
            }
        });

        knowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.dontKnowButton.setImageResource(R.drawable.x18dp_fade);
                holder.partiallyButton.setImageResource(R.drawable.vx18dp_fade);
                holder.knowButton.setImageResource(R.drawable.v18dp);
                //save the "know it" value to sharedPreferences
                SharedPreferences.Editor editor = holder.itemView.getContext().getSharedPreferences("sharedPrefsTestDict", Context.MODE_PRIVATE).edit();
                // Same key again, storing "3" so the next bind shows the know icon full.
                editor.putString("testNumKnow" + testItems.get(position).testNumber + position, "3").apply();
            }
        });

        // The two trailing newlines leave blank space below the word on the card.
        wordtext.setText(wordTxt + "\n\n");
        arabicText.setText(titTxt);
    }

    public TestViewHolder createHolder(ViewGroup parent, int viewType) {
        // card_view2 has to contain every id that TestViewHolder looks up, since the binding code
        // uses the resulting views without a null check.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view2, parent, false);
        return new TestViewHolder(v);
    }

    public static class TestViewHolder extends RecyclerView.ViewHolder {
        TextView wordText;
        TextView titleText;
        RelativeLayout expandableLayout;
        TextView hebrewText;
        TextView arabicText;
        ImageButton dontKnowButton;
        ImageButton partiallyButton;
        ImageButton knowButton;

        public TestViewHolder(View itemView) {
            super(itemView);
            expandableLayout = itemView.findViewById(R.id.expandableLayout);
            wordText = itemView.findViewById(R.id.wordtextTest);
            hebrewText = itemView.findViewById(R.id.hebrewTextTest);
            arabicText = itemView.findViewById(R.id.arabicTextTest);
            titleText = itemView.findViewById(R.id.titleTextTest);
            dontKnowButton = itemView.findViewById(R.id.btnDontKnowTest);
            partiallyButton = itemView.findViewById(R.id.btnPartiallyTest);
            knowButton = itemView.findViewById(R.id.btnKnowTest);
        }
    }//TestViewHolder
}
