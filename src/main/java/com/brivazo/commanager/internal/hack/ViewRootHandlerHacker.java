/*
 * Wraps the handler of the most recently added view root so that a Runnable posted through it runs
 * inside a try block, where an exception is either rethrown or printed and reported instead of
 * ending the message loop. hack() locates the window manager singleton by reflection, takes the
 * last entry of its mRoots, and swaps that root's mAttachInfo.mHandler for a wrapper on the same
 * looper. The wrapper keeps messages that carry a callback for its own dispatchMessage and
 * forwards all other messages to the replaced handler, so that handler's handleMessage logic still
 * runs.
 */
package com.brivazo.commanager.internal.hack;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ixronex.utils.RefInvoker;
import com.brivazo.commanager.internal.Utils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Hack the mHandler in ViewRootImpl, reflect the new implementation of Handler to
 * catch the RuntimeException in MessageQueue
 */
public class ViewRootHandlerHacker extends Handler {
	
	private Handler mViewRootImplHandler;
	
	/**
     * Hack ViewRootImpl
     */
    public static void hack() {
        // Any reflection failure in the steps below is printed and hack() returns without changing
        // anything further.
        try {
            Object value;
            
            RefInvoker invoker = RefInvoker.getInstance();
            
            int sdkVersion = Build.VERSION.SDK_INT;
            
            // From API 17 the view roots are held by WindowManagerGlobal; earlier versions keep
            // them on the WindowManagerImpl default instance.
            if (sdkVersion >= 17) {
                if (mWindowManager == null) {
                	mWindowManager = invoker.invokeStaticMethod("android.view.WindowManagerGlobal", "getInstance", new Class<?>[] {}, new Object[] {});
                }
            } else {
                if (mWindowManager == null) {  	 
                	mWindowManager = invoker.invokeStaticMethod("android.view.WindowManagerImpl", "getDefault", new Class<?>[] {}, new Object[] {});
                }
            }
            
            // mRoots may be a List or an array, depending on the platform version, so both shapes
            // are handled below; an empty collection means no window exists yet and nothing is
            // wrapped.
            Object fieldObj = invoker.getField(mWindowManager, "mRoots");
            
            if (fieldObj != null) {
	            if (fieldObj instanceof List<?>) {
	            	
	            	List<?> list = (List<?>) fieldObj; 
	            	
	            	if (list.size() == 0) {
	            		return;
	            	}
	            	
	            	// The last entry is the root added most recently, so only the newest window
	            	// gets the wrapper on each call.
	            	value = list.get(list.size() - 1);
	            	
	            	
	            } else if (fieldObj instanceof Object[]) {
	            	
	            	Object[] objects = (Object[]) fieldObj;
	            	
	            	if (objects.length == 0) {
	            		return;
	            	}
	            	
	            	value = objects[objects.length - 1];
	                
	            } else {
	            	// should not happen
	            	return;
	            }
	            
	            if (value != null) {
	            	Object mAttachInfo = RefInvoker.getInstance().getField(value, "mAttachInfo");
	            	
	            	// The current handler is kept inside the wrapper so that messages without a
	            	// callback can still be delivered to it.
	            	Handler mHandler = (Handler) invoker.getField(mAttachInfo, "mHandler");
	            	
	            	invoker.setField(mAttachInfo, "mHandler", 	new ViewRootHandlerHacker(mHandler));
	            }
            }
            
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Resolved on the first hack() call and reused afterwards, so the static lookup runs only once
     * per process.
     */
    private static Object mWindowManager;

	private ViewRootHandlerHacker(Handler handler) {
        // Using the replaced handler's looper makes wrapped Runnables run on the same thread as
        // the view root's own messages.
        super(handler.getLooper());
        this.mViewRootImplHandler = handler;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
        	// run callback of view related Runnable
            msg.getCallback().run();
        } catch (Exception e) {
        	// When CrashHacker.showException() is true, the exception propagates as usual;
        	// otherwise the loop continues, and the error is printed and sent to
        	// Utils.reportCrash.
        	if (CrashHacker.showException()) {
        		throw e;
        	} else {
        		e.printStackTrace();
            	Utils.reportCrash(e);
        	}
        }
    }
    
    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
    	Runnable callback = msg.getCallback();
    	
    	if (callback != null) {
    		return super.sendMessageAtTime(msg, uptimeMillis);
    	}
    	
    	return mViewRootImplHandler.sendMessageAtTime(msg, uptimeMillis);
    }
}
