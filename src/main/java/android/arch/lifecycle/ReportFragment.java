package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

/** Fragment that forwards the lifecycle events of its activity. */
public class h extends Fragment{

    interface a_2 {
        void onCreate();
        void Sa();
        void onResume();
    }
    private  a_2 a;
    /** Attaches this fragment to the activity. Does nothing if it is already attached. */
    public static void a(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        // The tag is the lookup key, so a second call for the same activity finds the fragment and
        // adds nothing.
        if (manager.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction()
                    .add(new h(), "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Runs the commit at once so a call made right after sees the fragment attached.
            manager.executePendingTransactions();
        }
    }

    /**
     * Activities of type f get the event directly; for c_2 it is only passed on when the lifecycle
     * it returns is an e, otherwise it is dropped.
     */
    private void a(android.arch.lifecycle.a_2.a_3 event) {
        if (getActivity() instanceof f) {
            ((f) getActivity()).a().b(event);
            return;
        }
        if (getActivity() instanceof c_2) {
            android.arch.lifecycle.a_2 lifecycle = ((c_2) getActivity()).a();
            if (lifecycle instanceof e) {
                ((e) lifecycle).b(event);
            }
        }
    }

    /**
     * The callback field may be null, so each forwarder checks before calling.
     */
    private void a(a_2 callback){
        if(callback!=null)
            callback.onCreate();
    }
    private void c(a_2 callback){
        if(callback!=null)
            callback.Sa();
    }
    private void b(a_2 callback){
        if(callback!=null)
            callback.onResume();
    }
    @Override
    public void onActivityCreated(Bundle  savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The callback runs before the ON_CREATE event is dispatched; the same order holds for
        // start and resume.
        a(a);
        a(android.arch.lifecycle.a_2.a_3.ON_CREATE);
    }

    @Override
    public  void  onDestroy(){
        super.onDestroy();
        a(android.arch.lifecycle.a_2.a_3.ON_DESTROY);
        // Drops the callback so no later lifecycle call reaches it after destruction.
        a=null;
    }
    @Override
    public  void  onPause(){
        super.onPause();
        a(android.arch.lifecycle.a_2.a_3.ON_PAUSE);
    }
    @Override
    public  void  onResume(){
        super.onResume();
        b(a);
        a(android.arch.lifecycle.a_2.a_3.ON_RESUME);
    }

    @Override
    public  void  onStart(){
        super.onStart();
        c(a);
        a(android.arch.lifecycle.a_2.a_3.ON_START);
    }
    @Override
    public  void  onStop(){
        super.onStop();
        a(android.arch.lifecycle.a_2.a_3.ON_STOP);
    }


}
