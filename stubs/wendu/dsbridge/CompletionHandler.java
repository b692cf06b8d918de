// Stand-in for dsbridge (wendu.dsbridge.CompletionHandler): only what the app calls. DWebView hands
// one to an asynchronous bridge method; it sends the value back to the page (see DWebView).
package wendu.dsbridge;

public interface CompletionHandler<T> {
    /** The last answer: the page's callback gets the value and is then dropped. */
    void complete(T value);

    /** The last answer, without a value. */
    void complete();

    /** An intermediate answer: the page's callback gets the value and stays for more. */
    void setProgressData(T value);
}
