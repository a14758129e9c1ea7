package gov.norvidor.babeltaam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * The courses tab: a button for each category that Courses knows. Its label is the "category"
 * extra that Courses switches on.
 */
public class CoursesFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courses, container, false);
        view.findViewById(R.id.kkzCategory).setOnClickListener(this);
        view.findViewById(R.id.kmsCategory).setOnClickListener(this);
        view.findViewById(R.id.otherCategory).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), Courses.class);
        intent.putExtra("category", ((Button) v).getText().toString());
        startActivity(intent);
    }
}
