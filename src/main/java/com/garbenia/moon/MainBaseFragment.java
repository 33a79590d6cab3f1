/*
 * Base for BloodMagic's page fragments: each registers itself as a FragmentSelectionListener for
 * its lifetime and forwards date, tab and current-fragment queries to the host activity, where the
 * shared state lives. Its callbacks do nothing unless overridden.
 */
package com.garbenia.moon;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.Date;

public class MainBaseFragment extends Fragment implements FragmentSelectionListener {

    BloodMagic host = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a BloodMagic host; under any other activity it throws
        // ClassCastException.
        host = (BloodMagic) getActivity();
        host.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the host stops calling this fragment once it is destroyed.
        host.removeListener(this);
    }

    public void setSelectedDate(Date date) {
        host.updateSelectedDate(this, date);
    }

    public Date getSelectedDate() {
        return host.getSelectedDate();
    }

    public Date getInitialDate() {
        return host.getInitialDate();
    }
    @Override
    public void onFragmentSelected(Fragment fragment) {
    }

    @Override
    public void onDateChanged(Fragment source, Date date) {
    }

    public boolean isCurrentFragment(){
        return host.getCurrentFragment()==this;

    }
    public void switchToTab(int page){
        host.switchToTab(page);
    }

    @Override
    public boolean consumesBackPress() {
        return false;
    }


    public int getCurrentTab(){
        return host.getCurrentTab();
    }

}
