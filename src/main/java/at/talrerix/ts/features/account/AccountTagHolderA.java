package at.talrerix.ts.features.account;

public final class AccountTagHolderA {

    // Class name used as a lookup key.
    public static String className = "at.talrerix.ts.features.account.B";
}
