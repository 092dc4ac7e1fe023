package app.web;
public class ApiEndpoints { public String fetchCatalogUrl(String s){return s;} public String fetchDefaultLangUrl(String s){return s;} public String fetchLinkUrl(String a, boolean b, String c){return a;} }
