/*
 * Builds the lessons tab as a two-column grid. It makes one Album for each entry of THUMBNAILS,
 * titles it with its one-based lesson number and hands the list to AlbumAdapter, which draws the
 * cards.
 */
package gov.norvidor.babeltaam;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The lessons tab: one card for each class, 1 to 12. Tapping a card's thumbnail opens Classes.
 */
public class LessonsFragment extends Fragment {
    /**
     * The order matters: a drawable's index here is its card's position, and the card's title
     * shows that index plus one.
     */
    private static final int[] THUMBNAILS = {R.drawable.album1, R.drawable.album2, R.drawable.album3,
            R.drawable.album4, R.drawable.album5, R.drawable.album6, R.drawable.album7, R.drawable.album8,
            R.drawable.album9, R.drawable.album10, R.drawable.album11, R.drawable.album12};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lessons, container, false);
        List<Album> albums = new ArrayList<>();
        for (int i = 0; i < THUMBNAILS.length; i++) {
            // For i = 4 the card reads "שיעור 5" over album5.
            albums.add(new Album("שיעור " + (i + 1), THUMBNAILS[i]));
        }
        RecyclerView recyclerView = view.findViewById(R.id.lessons_recycler_view);
        // Two spans per row, so the twelve cards fill six rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new AlbumAdapter(getActivity(), albums));
        return view;
    }
}
