/*
 * Adapts the Retrofit MemberIdsRetrofitService to MemberIdsApi by wrapping it in a new
 * MemberIdsApiImpl on each call.
 */
package app.di3;

import app.account.MemberIdsApi;
import remote.MemberIdsApiImpl;
import remote.MemberIdsRetrofitService;

public class FlowModule {
  MemberIdsApi provideFlow(MemberIdsRetrofitService api) {
    return new MemberIdsApiImpl(api);
  }
}
