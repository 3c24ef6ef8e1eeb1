/*
 * Wraps the blocking twitter4j OAuth calls in RxJava observables that run on the io scheduler and
 * deliver one AuthEvent on the Android main thread. The URL observable gets a request token tied
 * to the callback URL and emits USER_AUTHORIZATION with that token and its authorization URL. The
 * second observable exchanges the token and verifier for a Twitter access token. It passes that
 * token's key and secret to Consumer.twitterAuth and emits SUCCESS with the AccessToken returned.
 * A TwitterException goes to onError instead, and each new subscription repeats the network calls.
 */
package com.ixnoto.android.oauth;

import android.content.Context;

import com.ixnoto.android.app.App;
import com.ixnoto.api.oauth.AccessToken;
import com.ixnoto.api.oauth.Consumer;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;

public class TwitterAuthHelper {

    /**
     * The activity matches redirects by this prefix, and the same value is sent when requesting
     * the token, so the two must stay identical.
     */
    public static String DUMMY_CALLBACK_URL = "http500px://oauthflow-500px/twitter";

    public static Observable<AuthEvent> createTwitterAuthUrlObservable(String twitterConsumerKey,
                                                                       String twitterConsumerSecret) {
        Observable.OnSubscribe<AuthEvent> observable = new TwitterAuthUrlObservable(twitterConsumerKey,
                twitterConsumerSecret);
        // subscribeOn moves call() onto an io thread wherever it appears in the chain. observeOn
        // sends onNext and onCompleted back to the main thread.
        return Observable.create(observable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<AuthEvent> createTwitterAuthObservable(String twitterConsumerKey,
                                                                    String twitterConsumerSecret,
                                                                    RequestToken twitterRequestToken,
                                                                    String oauthVerifier) {
        Observable.OnSubscribe<AuthEvent> observable = new TwitterAuthObservable(twitterConsumerKey,
                twitterConsumerSecret, twitterRequestToken, oauthVerifier);
        return Observable.create(observable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Exchanges the Twitter request token and verifier for a Twitter access token,
     * then for a 500px access token. Twitter4J TwitterExceptions are passed to onError.
     */
    private static class TwitterAuthObservable implements Observable.OnSubscribe<AuthEvent> {

        private String consumerKey;

        private String consumerSecret;

        private RequestToken requestToken;

        private String verifier;

        private TwitterAuthObservable(String consumerKey, String consumerSecret,
                                      RequestToken requestToken, String verifier) {
            this.consumerKey = consumerKey;
            this.consumerSecret = consumerSecret;
            this.requestToken = requestToken;
            this.verifier = verifier;
        }

        @Override
        public void call(Subscriber<? super AuthEvent> subscriber) {
            try {
                // Only a TwitterException is caught. In that case onError replaces onNext and
                // onCompleted, so the subscriber never gets a SUCCESS event.
                AccessToken accessToken = getAccessToken(consumerKey, consumerSecret,
                        requestToken, verifier);
                TwitterAuthHelper.AuthEvent authEvent =
                        new TwitterAuthHelper.AuthEvent(TwitterAuthHelper.AuthEventType.SUCCESS,
                                null, null, accessToken);
                subscriber.onNext(authEvent);
                subscriber.onCompleted();
            } catch (twitter4j.TwitterException tex) {
                subscriber.onError(tex);
            }
        }

        private static AccessToken getAccessToken(String consumerKey, String consumerSecret,
                                                  RequestToken requestToken, String verifier) throws TwitterException
        {
            Context context = App.context;

            Twitter twitter = new TwitterFactory().getInstance();
            twitter.setOAuthConsumer(consumerKey, consumerSecret);
            // The verifier must come from the redirect for this same request token, or the call
            // throws TwitterException.
            twitter4j.auth.AccessToken twitterAccessToken = twitter.getOAuthAccessToken(requestToken, verifier);

            Consumer consumer = Consumer.getInstance();

            // Only the Twitter token and secret are passed on, wrapped in the api RequestToken
            // type rather than the twitter4j one.
            return consumer.twitterAuth(new com.ixnoto.api.oauth.RequestToken(twitterAccessToken.getToken(),
                    twitterAccessToken.getTokenSecret()));
        }
    }

    private static class TwitterAuthUrlObservable implements Observable.OnSubscribe<AuthEvent> {

        private String consumerKey;

        private String consumerSecret;

        private TwitterAuthUrlObservable(String consumerKey, String consumerSecret) {
            this.consumerKey = consumerKey;
            this.consumerSecret = consumerSecret;
        }

        @Override
        public void call(Subscriber<? super AuthEvent> subscriber) {
            try {
                AuthEvent authEvent = getTwitterRequestToken(consumerKey, consumerSecret);
                subscriber.onNext(authEvent);
                subscriber.onCompleted();
            } catch (twitter4j.TwitterException tex) {
                subscriber.onError(tex);
            }
        }

        private AuthEvent getTwitterRequestToken(String consumerKey, String consumerSecret)
                throws twitter4j.TwitterException {

            Twitter twitter = new TwitterFactory().getInstance();

            twitter.setOAuthConsumer(consumerKey, consumerSecret);

            // The callback URL sent here is where the page redirects after approval, which lets
            // the activity catch the verifier.
            RequestToken requestToken = twitter.getOAuthRequestToken(TwitterAuthHelper.DUMMY_CALLBACK_URL);
            String url = requestToken.getAuthorizationURL();

            return new TwitterAuthHelper.AuthEvent(TwitterAuthHelper.AuthEventType.USER_AUTHORIZATION,
                    requestToken, url, null);
        }
    }

    public enum AuthEventType {
        SUCCESS,
        USER_AUTHORIZATION,
        USER_CREATION
    }

    /**
     * USER_AUTHORIZATION fills twitterRequestToken and authorizationUrl, while SUCCESS fills only
     * accessToken. Unused fields stay null.
     */
    public static class AuthEvent {
        public AuthEventType type;
        public RequestToken twitterRequestToken;
        public String authorizationUrl;
        public AccessToken accessToken;

        public AuthEvent(AuthEventType type, RequestToken requestToken, String authorizationUrl, AccessToken accessToken) {
            this.type = type;
            this.twitterRequestToken = requestToken;
            this.authorizationUrl =  authorizationUrl;
            this.accessToken = accessToken;
        }
    }
}
