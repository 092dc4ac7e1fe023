package bank;

import app.model.BankInfo;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Looks up the bank of an IBAN.
 */
public interface BankApi {

    @GET("api/bank")
    Call<BankInfo> getBankByIban(@Query("iban") String iban);
}
