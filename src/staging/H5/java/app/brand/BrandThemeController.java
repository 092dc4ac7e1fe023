package app.brand;
public class BrandThemeController { public de.lorletec.core.db.model.AppSettings settings; public int secondaryColor, buttonTextColor;
 public boolean isThemeEnabled(){return false;} public android.content.res.ColorStateList getPrimaryTint(){return null;}
 public void tintViewsWithDefault(Object... v){} public void style(android.content.Context c, android.view.View v){} }
