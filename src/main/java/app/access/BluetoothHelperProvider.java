/*
 * Dagger factory whose get() builds a new BluetoothHelper each call, asking the held adapter
 * provider for an adapter each time. create() only wraps the constructor.
 */
package app.access;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothHelperProvider implements dagger.internal.Factory<BluetoothHelper> {
  private final javax.inject.Provider<BluetoothAdapter> adapterProvider;

  public BluetoothHelperProvider(javax.inject.Provider<BluetoothAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static BluetoothHelperProvider create(javax.inject.Provider<BluetoothAdapter> adapterProvider) {
    return new BluetoothHelperProvider(adapterProvider);
  }

  @Override
  public BluetoothHelper get() {
    // A null adapter passes straight through, and BluetoothHelper's hasAdapter and isEnabled then
    // report false.
    return new BluetoothHelper(adapterProvider.get());
  }
}
