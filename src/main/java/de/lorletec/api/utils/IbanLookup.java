/*
 * Turns IBAN edits into bank lookups: the watcher hands each finished edit to onTextChanged, which
 * normalises and deduplicates the text, lets the callback decide, and runs accepted lookups one at
 * a time on a background thread. Results come back on the main thread and reach onBankFound only
 * while the instance is not released and the IBAN is still the latest one typed.
 */
package de.lorletec.api.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.BankInfo;
import bank.BankApi;
import retrofit2.Response;

/**
 * Watches an IBAN field. Each change goes to the callback; when the callback accepts the IBAN,
 * its bank is looked up and handed back (null when none is found).
 */
public class IbanLookup {

    public interface IbanLookupCallback {
        /** Returns true when the IBAN is valid and its bank shall be looked up. */
        boolean onIbanChanged(String iban);

        void onBankFound(BankInfo result);
    }

    private final BankApi bankApi;
    private final IbanLookupCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private TextView view;
    /**
     * Normalised IBAN of the latest change; both the duplicate check and the staleness check of a
     * finished lookup read it.
     */
    private String lastIban;
    private boolean released;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            IbanLookup.this.onTextChanged(s.toString());
        }
    };

    public IbanLookup(TextView view, BankApi bankApi, IbanLookupCallback callback) {
        this.bankApi = bankApi;
        this.callback = callback;
        attach(view);
    }

    /** Moves the watcher to another view showing the IBAN. */
    public void attach(TextView newView) {
        // Removing the watcher from the old view first keeps it from firing for two views.
        if (view != null) {
            view.removeTextChangedListener(watcher);
        }
        view = newView;
        if (view != null) {
            view.addTextChangedListener(watcher);
        }
    }

    public void release() {
        released = true;
        attach(null);
        // released is set before the executor stops, so a result already posted to the main thread
        // is dropped.
        executor.shutdownNow();
    }

    private void onTextChanged(String text) {
        // For example "de89 3704" becomes "DE893704"; an edit that only changes spacing or case
        // yields the same IBAN and is ignored.
        String iban = text.replace(" ", "").toUpperCase(Locale.ROOT);
        if (iban.equals(lastIban)) {
            return;
        }
        lastIban = iban;
        if (callback.onIbanChanged(iban) && bankApi != null && !released) {
            executor.execute(() -> {
                BankInfo info = null;
                try {
                    // The call runs synchronously on the worker thread; a failed response or any
                    // exception leaves info null, which is passed on as no bank found.
                    Response<BankInfo> response = bankApi.getBankByIban(iban).execute();
                    if (response.isSuccessful()) {
                        info = response.body();
                    }
                } catch (Exception e) {
                    info = null;
                }
                BankInfo result = info;
                mainHandler.post(() -> {
                    if (!released && iban.equals(lastIban)) {
                        callback.onBankFound(result);
                    }
                });
            });
        }
    }
}
