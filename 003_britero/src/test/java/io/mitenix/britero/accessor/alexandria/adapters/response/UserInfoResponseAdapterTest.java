package io.mitenix.britero.accessor.alexandria.adapters.response;

import io.mitenix.alexandria.ui.services.auth.UserInfo;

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
}
