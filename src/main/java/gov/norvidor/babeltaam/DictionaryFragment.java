/*
 * Inflates the dictionary tab and sends each of its three buttons to a screen. The fragment is the
 * listener for all three, so onClick tells them apart by view id and starts the matching activity.
 */
package gov.norvidor.babeltaam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The dictionary tab: opens the word dictionary, the verbs and the words quiz.
 */
public class DictionaryFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dictionary, container, false);
        view.findViewById(R.id.openWords).setOnClickListener(this);
        view.findViewById(R.id.openVerbs).setOnClickListener(this);
        view.findViewById(R.id.openWordsQuiz).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any id other than openWords or openVerbs falls through to WordsQuiz, so another button
        // wired to this listener would also open the quiz.
        Class<?> screen = v.getId() == R.id.openWords ? DictionaryWord.class
                : v.getId() == R.id.openVerbs ? DictionaryVerb.class : WordsQuiz.class;
        startActivity(new Intent(getActivity(), screen));
    }
}
