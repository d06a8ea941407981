/*
 * A user JSON whose image is not a URL gives a null photo, and one with no role list gives an
 * empty list rather than null. An authorization object comes back as its raw JSON text.
 */
package io.mitenix.britero.accessor.alexandria.adapters.response;

import io.mitenix.alexandria.ui.services.auth.UserInfo;
import io.mitenix.britero.accessor.adapters.response.AuthorizationResponseAdapter;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class UserInfoResponseAdapterTest {

	@Test
	void aMalformedImageGivesNoPhotoAndAMissingRoleListAnEmptyList() {
		UserInfo bare = new UserInfoResponseAdapter().adapt("{\"image\":\"none\"}");
		assertNull(bare.photo());
		assertEquals(List.of(), bare.roleList());
	}

	@Test
	void anAuthorizationObjectIsReadAsItsJsonText() {
		assertEquals("{\"token\":\"t-1\"}", new AuthorizationResponseAdapter().adapt("{\"token\":\"t-1\"}"));
	}
}
