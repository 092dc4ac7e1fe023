/*
 * Fluent chain whose setters each return the chain, ended by run.
 */
package app.contracts;

public interface ActionChain {

    ActionChain repeat(int cc);

    ActionChain range(int min, int max);

    ActionChain then(int delay, SimpleSuccessCallback callback);

    void run();

}
