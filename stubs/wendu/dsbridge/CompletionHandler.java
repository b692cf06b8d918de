// Stand-in for dsbridge (wendu.dsbridge.CompletionHandler): only what the app calls. DWebView hands
// one to an asynchronous bridge method; it sends the value back to the page (see DWebView).
package wendu.dsbridge;

/**
 * Only complete(T) here; dsbridge's interface also declares complete() and setProgressData(T).
 */
public interface CompletionHandler<T> {
    /** The answer: the page's callback gets the value and is then dropped. */
    void complete(T value);
}
