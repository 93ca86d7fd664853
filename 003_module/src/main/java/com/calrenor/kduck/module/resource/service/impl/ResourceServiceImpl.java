/*
 * Registers annotated controllers as resources and their annotated methods as operations once the
 * application is ready, and reads operations back by id. Registration walks every handler method
 * known to Spring MVC's mapping. It inserts a resource row the first time it meets a controller
 * class and an operation row for each annotated method, linked by the resource id.
 */
package com.calrenor.kduck.module.resource.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.resource.service.ResourceOperate;
import com.calrenor.kduck.module.resource.service.ResourceService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.web.annotation.ModelOperate;
import com.calrenor.kduck.web.annotation.ModelResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * 资源与操作的实现
 */
@Service
public class ResourceServiceImpl extends DefaultService implements ResourceService {

    /**
     * The named handler mapping holds the request-mapping info of every controller method, and
     * registration reads it at startup.
     */
    @Autowired
    @Qualifier("requestMappingHandlerMapping")
    private RequestMappingHandlerMapping handlerMapping;

    @Override
    public List<ResourceOperate> getResourceOperate(String[] operateIds) {
        // The ids are bound as one array parameter for the IN condition.
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(TABLE_RESOURCE_OPERATE), ParamMap.create("operateIds", operateIds).toMap());
        builder.where("OPERATE_ID", ConditionBuilder.ConditionType.IN, "operateIds");
        return super.listForBean(builder.build(), ResourceOperate::new);
    }

    /**
     * 启动时登记资源与操作：资源编码为控制器类名，路径为控制器的请求路径；操作编码为方法名，路径与请求方式取自其请求映射
     */
    @EventListener(ApplicationReadyEvent.class)
    public void registerResources() {
        // Maps each controller class to its resource id for the current registration run, so a
        // class with several operations gets one resource row.
        Map<Class<?>, String> resourceIds = new HashMap<>();
        handlerMapping.getHandlerMethods().forEach((info, handlerMethod) -> {
            ModelResource modelResource = handlerMethod.getBeanType().getAnnotation(ModelResource.class);
            ModelOperate modelOperate = handlerMethod.getMethodAnnotation(ModelOperate.class);
            // A method is registered only when its controller has @ModelResource and the method
            // has @ModelOperate.
            if (modelResource == null || modelOperate == null) {
                return;
            }
            // computeIfAbsent calls addResource only on the first operation of a class. Later
            // operations of that class reuse the stored id.
            String resourceId = resourceIds.computeIfAbsent(handlerMethod.getBeanType(), type -> addResource(type, modelResource));
            Set<RequestMethod> methods = info.getMethodsCondition().getMethods();
            ResourceOperate operate = new ResourceOperate();
            operate.setValue(ResourceOperate.OPERATE_NAME, modelOperate.name());
            operate.setValue(ResourceOperate.OPERATE_CODE, handlerMethod.getMethod().getName());
            // Only the first path pattern is stored. A mapping with several paths keeps just one
            // of them.
            operate.setValue(ResourceOperate.OPERATE_PATH, info.getPatternValues().stream().findFirst().orElse(null));
            // A mapping with no method restriction stores null. When several methods are allowed,
            // only the first one from the set's iterator is stored.
            operate.setValue(ResourceOperate.METHOD, methods.isEmpty() ? null : methods.iterator().next().name());
            operate.setValue(ResourceOperate.RESOURCE_ID, resourceId);
            operate.setValue(ResourceOperate.IS_ENABLE, 1);
            super.add(TABLE_RESOURCE_OPERATE, operate);
        });
    }

    /**
     * Reads the class-level request mapping, including mappings declared through composed
     * annotations, to get the resource path.
     */
    private String addResource(Class<?> type, ModelResource modelResource) {
        RequestMapping mapping = AnnotatedElementUtils.findMergedAnnotation(type, RequestMapping.class);
        ValueMap resource = new ValueMap();
        resource.setValue("resourceName", modelResource.value());
        resource.setValue("resourceCode", type.getSimpleName());
        // A controller with no class-level mapping or no path stores a null path, and only the
        // first of several paths is kept.
        resource.setValue("resourcePath", mapping == null || mapping.path().length == 0 ? null : mapping.path()[0]);
        // The key returned by add is converted to a string so it can be stored as the operations'
        // resourceId.
        return super.add(TABLE_RESOURCE, resource).toString();
    }
}
