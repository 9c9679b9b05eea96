/*
 * onCreateView inflates the page and wires the back button to this fragment's onClick. It then
 * adds one item_question row per question, pairing entry i of both arrays. onClick finishes the
 * hosting activity when the back button is tapped.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovel.live.R;

/**
 * 常见问题: the questions the home page's ivQuestion opens, each with its answer (R.array.questions
 * and R.array.answers, in the same order).
 */
public class QuestionFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        view.findViewById(R.id.ivBack).setOnClickListener(this);
        LinearLayout list = view.findViewById(R.id.llQuestions);
        String[] questions = getResources().getStringArray(R.array.questions);
        String[] answers = getResources().getStringArray(R.array.answers);
        // The loop runs over questions only. answers must have at least as many entries, or
        // answers[i] throws ArrayIndexOutOfBoundsException, and any extra answers are ignored.
        for (int i = 0; i < questions.length; i++) {
            TextView item = (TextView) inflater.inflate(R.layout.item_question, list, false);
            // Question and answer share one TextView, split by a newline.
            item.setText(questions[i] + "\n" + answers[i]);
            list.addView(item);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            // This closes the whole hosting activity, not just this fragment.
            requireActivity().finish();
        }
    }
}
