package app.web; // SCRATCH
public class RequestUtils { public static okhttp3.RequestBody toJsonBody(Object o) { return null; } }
