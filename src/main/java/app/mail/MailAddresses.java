/*
 * Joins and splits strings of the form localpart@domainpart/telephone, where only the domain part
 * is required. join leaves out a separator whenever the part beside it is null or empty. getDomain
 * and getLocalPart take the string apart at the first '@' and '/'. joinWithTab uses a tab instead,
 * which neither getter recognizes.
 */
package app.mail;

public abstract class MailAddresses {

	public static final int NONE;

	static {
		NONE = 0;
		new ba.BoundedCache(100);
		new ba.BoundedCache(100);
	}

	// Builds "localpart@domainpart/telephone", leaving out the empty parts.
	public static String join(String localpart, String domainpart, String telephone) {
		if (domainpart == null) {
			throw new IllegalArgumentException("domainpart must not be null");
		}

		final int localpartLength = localpart != null ? localpart.length() : 0;
		final int domainpartLength = domainpart.length();
		final int telephoneLength = telephone != null ? telephone.length() : 0;

		final StringBuilder builder = new StringBuilder(localpartLength + domainpartLength + telephoneLength + 2);

		if (localpartLength > 0) {
			builder.append(localpart).append('@');
		}

		builder.append(domainpart);

		if (telephoneLength > 0) {
			builder.append('/').append(telephone);
		}

		return builder.toString();
	}

	public static String joinWithTab(String mailAddress, String telephone) {
		return mailAddress + "\t" + telephone;
	}

	public static String getDomain(String mailAddress) {
		if (mailAddress == null) {
			return null;
		}

		int atIndex = mailAddress.indexOf('@');
		int slashIndex = mailAddress.indexOf('/');

		// A '/' at index 0 skips this branch. For "u@d/x", '@' is at 1 and '/' at 3, giving "d".
		// For "d/x@y", '/' comes before '@', giving "d".
		if (slashIndex > 0) {
			if (slashIndex > atIndex) {
				return mailAddress.substring(atIndex + 1, slashIndex);
			} else {
				return mailAddress.substring(0, slashIndex);
			}
		}

		// With no '@', atIndex is -1, so substring(0) returns the whole string, for example
		// "d.org".
		return mailAddress.substring(atIndex + 1);
	}

	public static String getLocalPart(String mailAddress) {
		if (mailAddress == null) {
			return null;
		}

		int atIndex = mailAddress.indexOf('@');
		// A missing '@' or one at index 0 yields an empty local part.
		if (atIndex <= 0) {
			return "";
		}

		int slashIndex = mailAddress.indexOf('/');
		// An '@' after the '/' belongs to the telephone part, so "d/a@b" has an empty local part.
		if (0 <= slashIndex && slashIndex < atIndex) {
			return "";
		}

		return mailAddress.substring(0, atIndex);
	}
}
