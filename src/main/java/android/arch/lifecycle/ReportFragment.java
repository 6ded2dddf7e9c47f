/*
 * Adds a fragment with no view to an activity so that the fragment's own lifecycle callbacks
 * become Lifecycle.Event values delivered to the activity's lifecycle. injectIfNeededIn attaches
 * it once per activity under a fixed tag. Each framework callback calls the superclass first and
 * then forwards the matching event through dispatch. Create, start and resume also notify
 * processListener before the activity's lifecycle hears of them.
 */
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

/** Fragment that forwards the lifecycle events of its activity. */
public class ReportFragment extends Fragment{

    /**
     * Notified on the create, start and resume steps only, always ahead of the matching event.
     */
    interface ActivityInitializationListener {
        void onCreate();
        void onStart();
        void onResume();
    }
    /**
     * The dispatch helpers skip it when null; onDestroy nulls it after the destroy event has gone
     * out.
     */
    private  ActivityInitializationListener processListener;
    /** Attaches this fragment to the activity. Does nothing if it is already attached. */
    public static void injectIfNeededIn(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        // Repeated calls for the same activity find the tagged fragment and add no second
        // instance.
        if (manager.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction()
                    .add(new ReportFragment(), "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Runs the commit now, so the fragment is attached before this method returns.
            manager.executePendingTransactions();
        }
    }

    /**
     * Activities of type LifecycleRegistryOwner get the event directly; for LifecycleOwner it is only
     * passed on when the lifecycle it returns is a LifecycleRegistry, otherwise it is dropped.
     */
    private void dispatch(Lifecycle.Event event) {
        // Checked first and returning, so a LifecycleRegistryOwner never falls into the
        // LifecycleOwner branch.
        if (getActivity() instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner) getActivity()).getLifecycle().handleLifecycleEvent(event);
            return;
        }
        if (getActivity() instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) getActivity()).getLifecycle();
            // Any other Lifecycle implementation gets no event here.
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    private void dispatchCreate(ActivityInitializationListener callback){
        if(callback!=null)
            callback.onCreate();
    }
    private void dispatchStart(ActivityInitializationListener callback){
        if(callback!=null)
            callback.onStart();
    }
    private void dispatchResume(ActivityInitializationListener callback){
        if(callback!=null)
            callback.onResume();
    }
    @Override
    public void onActivityCreated(Bundle  savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The listener sees creation before the activity's ON_CREATE.
        dispatchCreate(processListener);
        dispatch(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public  void  onDestroy(){
        super.onDestroy();
        dispatch(Lifecycle.Event.ON_DESTROY);
        // Dropped after the final event, so a destroyed fragment keeps no reference to the
        // listener.
        processListener=null;
    }
    @Override
    public  void  onPause(){
        // Pause, stop and destroy reach only the activity's lifecycle, never the listener.
        super.onPause();
        dispatch(Lifecycle.Event.ON_PAUSE);
    }
    @Override
    public  void  onResume(){
        super.onResume();
        dispatchResume(processListener);
        dispatch(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public  void  onStart(){
        super.onStart();
        dispatchStart(processListener);
        dispatch(Lifecycle.Event.ON_START);
    }
    @Override
    public  void  onStop(){
        super.onStop();
        dispatch(Lifecycle.Event.ON_STOP);
    }


}
