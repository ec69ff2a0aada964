/*
 * Inflates the first guide page and, until the user has accepted the service agreement dialog
 * once, shows that dialog over it. Acceptance is stored as "1" under guide_state in the private
 * "guide" preferences, which is the same key onCreateView reads, so once it is saved the dialog is
 * skipped on later visits.
 */
package com.altero.huaxiu.view.guidefragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.altero.huaxiu.R;
import com.altero.huaxiu.view.activity.AgreementActivity;
import com.altero.huaxiu.view.activity.GuideActivity;
import com.altero.huaxiu.view.view.MyDialog6;

/*
* 第一个引导界面的Fragment*/
public class Guide1Fragment extends Fragment {
    private ImageView welcome1;
    /**
     * Kept in a field so the click listener can dismiss the dialog after the user accepts.
     */
    private MyDialog6 myDialog6;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide1, container, false);
        welcome1 = view.findViewById(R.id.welcome1);
        SharedPreferences mUsers = getActivity().getSharedPreferences("guide",Context.MODE_PRIVATE);
        // A missing key yields "", which is not "1", so a first run always reaches the dialog.
        String string = mUsers.getString("guide_state", "");
        if (!string.equals("1")){
            // The three ids in the array are the views whose clicks the listener below tells apart
            // by id.
            myDialog6 = new MyDialog6(getActivity(), R.layout.service_agreement_item, new int[]{R.id.service_agreement_tv_message,R.id.service_agreement_tv_canel,R.id.service_agreement_tv_next});

            myDialog6.setOnCenterItemClickListener(new MyDialog6.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(MyDialog6 dialog, View view) {
                    switch (view.getId()) {
                        case R.id.service_agreement_tv_next:
                            SharedPreferences mUsers = getActivity().getSharedPreferences("guide",Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = mUsers.edit();
                            edit.putString("guide_state","1");
                            // commit writes synchronously, so the flag is stored before the dialog
                            // closes.
                            edit.commit();
                            myDialog6.dismiss();
                            break;
                        case R.id.service_agreement_tv_canel:
                            // Cancel finishes the whole guide activity through its static
                            // reference, and nothing is saved, so the dialog comes back on the
                            // next visit.
                            GuideActivity.activity.finish();
                            break;
                        case R.id.service_agreement_tv_message:
                            // Opening the agreement text leaves the dialog showing, so the user
                            // returns to it afterwards.
                            Intent intent = new Intent(getActivity(), AgreementActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            });

            myDialog6.show();
        }


        return view;
    }
}
