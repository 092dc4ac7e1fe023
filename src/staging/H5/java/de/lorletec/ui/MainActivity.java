package de.lorletec.ui;
public class MainActivity extends androidx.appcompat.app.AppCompatActivity { public void checkAppFeatures(){} }
