package profiles;
public class UpdateProfileSettingsEvent extends app.request.BaseRequest<Object> { public Object payload; public UpdateProfileSettingsEvent(String e){super(e);} }
