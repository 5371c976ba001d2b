/*
 * Stores login data, cached beans, flags and per-patient strings in SharedPreferences, using one
 * preferences file per SharedType constant. Beans are serialised with Gson. Saving null writes an
 * empty string, which the bean getters turn back into null. Writes use commit, so they are
 * finished before each save method returns.
 */
package com.galvaro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.galvaro.bean.Approve;
import com.galvaro.bean.Doctor;
import com.galvaro.bean.WzUrl;
import com.google.gson.Gson;

public class SharedPreferencesHelper {

	private static SharedPreferencesHelper preferencesHelper;
	private Context context;
	private Gson gson = new Gson();

	public SharedPreferencesHelper(Context context) {
		this.context = context;
	}

	/**
	 * Returns the first helper created. The context passed on later calls is ignored, and the
	 * first one is kept for the life of the process.
	 */
	public synchronized static SharedPreferencesHelper getIntense(Context context) {
		if (preferencesHelper == null) {
			preferencesHelper = new SharedPreferencesHelper(context);
		}
		return preferencesHelper;
	}

	public void saveDoctorBean(Doctor doctor) {
		Editor editor = getEditor(SharedType.EM_LOGIN);
		// The mobile number is kept under its own key, so getPhone works without parsing the bean.
		// A null doctor clears only the bean and leaves PhoneNumber in place.
		String doctorJson = doctor != null ? gson.toJson(doctor) : "";
		if(doctor != null){
			editor.putString("PhoneNumber", doctor.mobile);
		}
		editor.putString("Doctor", doctorJson);
		editor.commit();
	}

	public String getPhone() {
		SharedPreferences sp = getSharedPreferences(SharedType.EM_LOGIN);
		return sp.getString("PhoneNumber", "");
	}
	
	public Doctor getDoctorBean() {
		SharedPreferences sp = getSharedPreferences(SharedType.EM_LOGIN);
		String doctorJson = sp.getString("Doctor", "");
		// An empty string, which is the default when the key was never written, means no stored
		// doctor and yields null instead of a Gson parse.
		return doctorJson == null || doctorJson.equals("") ? null : gson.fromJson(doctorJson,
				Doctor.class);
	}

	public void saveApprove(Approve approve) {
		Editor editor = getEditor(SharedType.EM_APPROVE);
		String approveJson = approve != null ? gson.toJson(approve) : "";
		editor.putString("Approve", approveJson);
		editor.commit();
	}

	public Approve getApproveBean() {
		SharedPreferences sp = getSharedPreferences(SharedType.EM_APPROVE);
		String approveJson = sp.getString("Approve", "");
		return approveJson == null || approveJson.equals("") ? null : gson.fromJson(approveJson,
				Approve.class);
	}
	
	public String getDoctorMoney() {
		SharedPreferences sp = getSharedPreferences(SharedType.EM_MONEY);
		String money = sp.getString("Money", "");
		// Falls back to "0" when no amount is stored. saveDoctorMoney(null) removes the key, since
		// Editor.putString treats null as a removal, so after clearAllShare this returns "0".
		if(money == null || money.equals("")){
			money = "0";
		}
		return money;
	}

	public void saveDoctorMoney(String money) {
		Editor editor = getEditor(SharedType.EM_MONEY);
		editor.putString("Money", money);
		editor.commit();
	}

	public void saveIsHome(boolean isHome) {
		Editor editor = getEditor(SharedType.EM_ISHOME);
		editor.putBoolean("IsHome", isHome);
		editor.commit();
	}

	public boolean IsHome() {
		SharedPreferences sp = getSharedPreferences(SharedType.EM_ISHOME);
		// Defaults to true when never saved; IsFirst also defaults to true, and IsAutoLogin
		// defaults to false.
		return sp.getBoolean("IsHome", true);
	}

	public void saveIsFirst(boolean isFirst) {
		Editor editor = getEditor(SharedType.EM_ISFIRST);
		editor.putBoolean("IsFirst", isFirst);
		editor.commit();
	}

	public boolean IsFirst() {
		SharedPreferences sp = getSharedPreferences(SharedType.EM_ISFIRST);
		return sp.getBoolean("IsFirst", true);
	}

	public void saveIsAutoLogin(boolean isLogin) {
		Editor editor = getEditor(SharedType.EM_ISAUTOLOGIN);
		editor.putBoolean("IsAutoLogin", isLogin);
		editor.commit();
	}

	public boolean IsAutoLogin() {
		SharedPreferences sp = getSharedPreferences(SharedType.EM_ISAUTOLOGIN);
		return sp.getBoolean("IsAutoLogin", false);
	}

	//clear 
	public void clearAllShare() {
		// Resets account data only. The home, first-run, guide, EM_BD and per-patient entries keep
		// their values, and PhoneNumber survives because saveDoctorBean(null) does not touch it.
		saveApprove(null);
		saveDoctorBean(null);
		saveDoctorMoney(null);
		saveIsAutoLogin(false);
		saveClinicTime(null);
		saveWzUrlBean(null);
	}
	
	public void saveWzUrlBean(WzUrl wzUrl) {
		Editor editor = getEditor(SharedType.EM_WZURL);
		String wzUrlJson = wzUrl != null ? gson.toJson(wzUrl) : "";
		editor.putString("WzUrl", wzUrlJson);
		editor.commit();
	}

	public WzUrl getWzUrlBean() {
		SharedPreferences sp = getSharedPreferences(SharedType.EM_WZURL);
		String wzUrlJson = sp.getString("WzUrl", "");
		return wzUrlJson == null || wzUrlJson.equals("") ? null : gson.fromJson(wzUrlJson,
				WzUrl.class);
	}
	
	public String getClinicTime() {
		SharedPreferences sp = getSharedPreferences(SharedType.EM_CLINICTIME);
		String time = sp.getString("ClinicTime", "");
		if(time == null || time.equals("")){
			time = "";
		}
		return time;
	}

	public void saveClinicTime(String time) {
		Editor editor = getEditor(SharedType.EM_CLINICTIME);
		editor.putString("ClinicTime", time);
		editor.commit();
	}
	
	public Boolean getGuide(String activityclass){
		SharedPreferences sp = getSharedPreferences((SharedType.EM_GUIDE));
		// Each activity class name is its own key in EM_GUIDE. An absent key reads as false, and
		// saveGuide only ever writes true.
		return sp.getBoolean(activityclass, false);
	}
	
	public void saveGuide(String activityclass){
		Editor editor = getEditor(SharedType.EM_GUIDE);
		editor.putBoolean(activityclass, true);
		editor.commit();
	}

	public void saveDiseases(String value, int patient) {
		Editor editor = getEditor(SharedType.EM_DISEASES);
		// Entries are keyed by a prefix plus the patient id, so patient 42 is stored under
		// "Diseases:42". The sibling save and get methods use the same pattern, each in its own
		// file.
		editor.putString("Diseases:" + patient, value);
		editor.commit();
	}

	public void saveMedicinels(String value, int patient) {
		Editor editor = getEditor(SharedType.EM_MEDICINELS);
		editor.putString("Medicinels:" + patient, value);
		editor.commit();
	}

	public void saveMedicinelCounts(String value, int patient) {
		Editor editor = getEditor(SharedType.EM_MEDICINELCOUNTS);
		editor.putString("MedicinelCounts:" + patient, value);
		editor.commit();
	}

	public void saveMedicinelIds(String value, int patient) {
		Editor editor = getEditor(SharedType.EM_MEDICINELIDS);
		editor.putString("MedicinelIds:" + patient, value);
		editor.commit();
	}
	
	public void saveDiseaselIds(String value, int patient) {
		Editor editor = getEditor(SharedType.EM_DISEASEIDS);
		editor.putString("DiseaseIds:" + patient, value);
		editor.commit();
	}
	
	public String getDiseases(int patient) {
		SharedPreferences sp = getSharedPreferences(SharedType.EM_DISEASES);
		return sp.getString("Diseases:" + patient, "");
	}

	public String getMedicinels(int patient) {
		SharedPreferences sp = getSharedPreferences(SharedType.EM_MEDICINELS);
		return sp.getString("Medicinels:" + patient, "");
	}

	public String getMedicinelIds(int patient) {
		SharedPreferences sp = getSharedPreferences(SharedType.EM_MEDICINELIDS);
		return sp.getString("MedicinelIds:" + patient, "");
	}
	
	public String getDiseaseIds(int patient) {
		SharedPreferences sp = getSharedPreferences(SharedType.EM_DISEASEIDS);
		return sp.getString("DiseaseIds:" + patient, "");
	}
	
	public String getMedicinelCounts(int patient) {
		SharedPreferences sp = getSharedPreferences(SharedType.EM_MEDICINELCOUNTS);
		return sp.getString("MedicinelCounts:" + patient, "");
	}
	
	   public Boolean gethasbd() {
        SharedPreferences sp = getSharedPreferences(SharedType.EM_BD);
        // hasBD shares the EM_BD file with the getHasNewMessage key, and both default to false.
        return sp.getBoolean("hasBD", false);
    }
    
    public void saveHasbd(boolean hasbd){
        Editor editor = getEditor(SharedType.EM_BD);
        editor.putBoolean("hasBD", hasbd);
        editor.commit();
    }
    
    public Boolean getHasNewMessage() {
        SharedPreferences sp = getSharedPreferences(SharedType.EM_BD);
        return sp.getBoolean("getHasNewMessage", false);
    }
    
	public void saveHasNewMessage(boolean hasbd){
        Editor editor = getEditor(SharedType.EM_BD);
        editor.putBoolean("getHasNewMessage", hasbd);
        editor.commit();
    }
 
	private SharedPreferences.Editor getEditor(SharedType sharedType) {
		// Looks up the preferences file named by the SharedType key on every call. The framework
		// returns the same SharedPreferences instance for the same name.
		return context.getSharedPreferences(sharedType.getKey(),
				sharedType.getMode()).edit();
	}

	private SharedPreferences getSharedPreferences(SharedType sharedType) {
		return context.getSharedPreferences(sharedType.getKey(),
				sharedType.getMode());
	}

}
