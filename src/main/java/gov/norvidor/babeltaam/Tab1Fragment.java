/*
 * A fragment whose view is just the tab1_fragment layout, inflated unattached so the fragment
 * manager can add it to the container.
 */
package gov.norvidor.babeltaam;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Tab1Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.tab1_fragment, container, false);
    }
}
