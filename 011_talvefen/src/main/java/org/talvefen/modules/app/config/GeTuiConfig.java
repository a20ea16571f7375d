/*
 * Builds the GeTui PushApi bean. It sets a JVM system property whose name and value both come from
 * RemoteConfigProperties, then copies the app id, key, master secret and domain into a
 * GtApiConfiguration. ApiHelper then creates the PushApi from that configuration. @DependsOn
 * ensures the properties bean exists before this method reads it.
 */
package org.talvefen.modules.app.config;

import com.getui.push.v2.sdk.ApiHelper;
import com.getui.push.v2.sdk.GtApiConfiguration;
import com.getui.push.v2.sdk.api.PushApi;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

@Component
public class GeTuiConfig {
    @Autowired
    private RemoteConfigProperties remoteConfigProperties;

    @Bean
    @DependsOn("remoteConfigProperties")
    public PushApi geTuiPushApiCreate() {
        //设置最大连接数
        System.setProperty(remoteConfigProperties.getMaxConnections(), remoteConfigProperties.getMaxConnectionsNum());
        GtApiConfiguration apiConfiguration = new GtApiConfiguration();
        apiConfiguration.setAppId(remoteConfigProperties.getAppId());
        apiConfiguration.setAppKey(remoteConfigProperties.getAppKey());
        apiConfiguration.setMasterSecret(remoteConfigProperties.getMasterSecret());
        apiConfiguration.setDomain(remoteConfigProperties.getDomain());
        // The values are copied once, when the bean is created, so a later refresh of the
        // properties does not change this PushApi.
        ApiHelper apiHelper = ApiHelper.build(apiConfiguration);
        return  apiHelper.creatApi(PushApi.class);
    }

}
