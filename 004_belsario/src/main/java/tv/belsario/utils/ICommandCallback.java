package tv.belsario.utils;

/**
 * Receives the result of an asynchronous command.
 */
public interface ICommandCallback<T> {

    void onSuccess(T result);

    void onFailure(BelsarioError error);
}
