/*
 * Keeps one lazily created helper and one private preferences file named ACEKID_SP, which all
 * callers share through getInstance. Each put or remove writes with commit, which saves
 * synchronously on the calling thread before returning.
 */
package app.util.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrenix.acekid.app.AceKidApplication;

public class PreferenceHelper {

    private static volatile PreferenceHelper instance;
    private static volatile SharedPreferences sharedPreferences;


    private PreferenceHelper(){}

    public static  PreferenceHelper getInstance(){
        // Both fields are volatile and checked twice, outside and inside the class lock, so
        // concurrent first calls create them only once.
        if(sharedPreferences ==null || instance ==null){
            synchronized (PreferenceHelper.class){
                if(sharedPreferences ==null || instance ==null ) {
                    instance=new PreferenceHelper();
                    sharedPreferences= AceKidApplication.getInstance().getSharedPreferences("ACEKID_SP", Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    /**
     * 取int
     */
    public int getInt(String key,int defaultval){
       // Without a preferences object the result is -1, not defaultval. getString and getBoolean
       // likewise return an empty string and false.
       if(sharedPreferences==null){
           return -1;
       }
        return sharedPreferences.getInt(key,defaultval);
    }

    /**
     * 取String
     */
    public String getString(String key,String defaultval){
        if(sharedPreferences==null){
            return "";
        }
        return sharedPreferences.getString(key,defaultval);
    }
    /**
     * 移除单个
     */
    public void remove(String key) {
        if(sharedPreferences==null){
            return;
        }
         // Removing a key that is absent still commits and leaves the stored values unchanged.
         sharedPreferences.edit().remove(key).commit();
    }

    /**
     * 存boolean
     */
    public void putBoolean(String key, boolean value) {
        if(sharedPreferences==null){
            return;
        }
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 取boolean
     */
    public boolean getBoolean(String key,Boolean defaultval) {
        if(sharedPreferences==null){
            return false;
        }
        return sharedPreferences.getBoolean(key,defaultval);
    }

    /**
     * 存int
     */
    public void putInt(String key, int value) {
        if(sharedPreferences==null){
            return;
        }
        sharedPreferences.edit().putInt(key,value).commit();
    }

    /**
     * 存String
     */
    public void putString(String key, String value) {
        if(sharedPreferences==null){
            return;
        }
        sharedPreferences.edit().putString(key,value).commit();
    }

}
