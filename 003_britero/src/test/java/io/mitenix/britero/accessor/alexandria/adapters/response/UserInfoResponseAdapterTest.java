package io.mitenix.britero.accessor.alexandria.adapters.response;

import io.mitenix.alexandria.ui.services.auth.UserInfo;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class UserInfoResponseAdapterTest {

	@Test
	void mapsApiMeJson() {
		UserInfo user = new UserInfoResponseAdapter().adapt("{\"name\":\"ana\",\"title\":\"Ana Pérez\",\"image\":\"http://127.0.0.1/resource/ana\","
				+ "\"webSite\":\"\",\"email\":\"ana@example.org\",\"language\":\"es\",\"roleList\":[\"admin\"]}");
		assertEquals("ana", user.username());
		assertEquals("Ana Pérez", user.fullName());
		assertEquals("http://127.0.0.1/resource/ana", user.photo().toString());
		assertEquals("ana@example.org", user.email());
		assertEquals("es", user.language());
		assertEquals(List.of("admin"), user.roleList());
		UserInfo bare = new UserInfoResponseAdapter().adapt("{\"image\":\"none\"}");
		assertNull(bare.photo());
		assertEquals(List.of(), bare.roleList());
	}
}
