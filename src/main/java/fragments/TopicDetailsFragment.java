/*
 * Shows a plain list of ProgDetailsVO items for one programming type and reports taps with a
 * toast. newInstance puts the type into the arguments, onCreate reads it and loads the items
 * through Utility, and onCreateView binds them to the ListView, so the fragment must be created
 * through newInstance before it is shown.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.R;

import java.util.ArrayList;

import javax.annotation.Nullable;

import models.ProgDetailsVO;

import utilities.Utility;

public class TopicDetailsFragment extends Fragment implements AdapterView.OnItemClickListener
{
    private String progType="";
    private View containerView;

    /**
     * The type travels in the arguments Bundle, so it is restored with the fragment; a fragment
     * built without this method has no arguments and onCreate would throw on getArguments().
     */
    public static TopicDetailsFragment newInstance(String PROG_TYPE)
    {
        TopicDetailsFragment topicDetailsFragment = new TopicDetailsFragment();
        Bundle args = new Bundle();
        args.putString("PROG_TYPE", PROG_TYPE);
        topicDetailsFragment.setArguments(args);
        return topicDetailsFragment;
    }

    ListView list;
    ArrayList<ProgDetailsVO> listprog;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        containerView = view.findViewById(R.id.container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        progType=getArguments().getString("PROG_TYPE");
        // Loaded once in onCreate, before onCreateView needs it for the adapter.
        listprog= Utility.getProgrammingtypeArrayList(progType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(com.quantumappsolutions.learnadobepremiere.R.layout.prog_topic_fragment, container, false);

        list=view.findViewById(com.quantumappsolutions.learnadobepremiere.R.id.list);
        // simple_list_item_1 shows one text row per item, filled from each ProgDetailsVO's
        // toString().
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, listprog));
        list.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // position is zero-based: tapping the third row shows "Item: 2".
        Toast.makeText(getActivity(), "Item: " + position, Toast.LENGTH_SHORT).show();
    }
}
