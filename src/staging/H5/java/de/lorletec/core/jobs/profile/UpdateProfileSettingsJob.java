package de.lorletec.core.jobs.profile;
public class UpdateProfileSettingsJob { public static B builder(String t){return new B();}
 public static class B { public B savePoi(boolean b){return this;} public B poiId(String s){return this;} public B loggedIn(boolean b){return this;} public B mode(Object m){return this;} public B userId(String s){return this;} public B poi(Object p){return this;} public com.birbit.android.jobqueue.Job build(){return null;} } }
