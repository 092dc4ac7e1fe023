package app.access;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothHelperProvider implements i1.c_2<BluetoothHelper> {
  private final j1.a_2<BluetoothAdapter> adapterProvider;

  public BluetoothHelperProvider(j1.a_2<BluetoothAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static BluetoothHelperProvider create(j1.a_2<BluetoothAdapter> adapterProvider) {
    return new BluetoothHelperProvider(adapterProvider);
  }

  @Override
  public BluetoothHelper get() {
    // Each call wraps whatever adapter the provider returns, null included, in a new helper.
    return new BluetoothHelper(adapterProvider.get());
  }
}
