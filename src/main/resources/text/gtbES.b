English
Polski
Español
Français
Italiano
Português
OK
Sí
No
Sonido
Cargando...
Pulsa una tecla
Nueva partida
Continuar
Opciones
Récords
Ayuda
Más juegos
Acerca de
Cómo jugar
Tutorial
Versión
Un juego de fábrica navideña para móviles MIDP 2.0. Vigila la fábrica y mantén los regalos en orden.
¿Salir del juego?
Los regalos entran por los cuatro lados y se dan la vuelta cerca de ti. Dispárales con las flechas o 2, 4, 6, 8 antes de que salgan: cada uno que escapa cuesta una vida. Cada disparo gasta material de tus operarios; la tecla izquierda lo repone. Pulsa 5 para poner al héroe a trabajar.
Versión
Próxima partida
Siempre
Nunca
¿Mostrar el tutorial?
Idioma
Borrar datos
¿Borrar los récords y la partida guardada?
Datos borrados.
Escribe tu nombre
¡Preparado! Pulsa 5 para empezar.
¡Siguiente nivel! Pulsa 5 para empezar.
Nivel
completado
Tienda
operarios
vidas
Velocidad
Operario extra
Vida extra
Más velocidad
Tienda
¡Bien hecho!
Premio: ¡un operario más!
Premio: ¡una vida más!
Premio: ¡más velocidad!
Precio
Dinero
FIN DE LA PARTIDA
Esta vez no hay récord.
Eres el número
en los récords!
Terminar partida
Salir
¿Dejar la partida? Podrás continuarla luego.
Este nombre tiene un récord. ¿Reemplazarlo?
Vigilas la fábrica desde el centro. Los regalos entran por los cuatro lados.
Dispara con las flechas o 2, 4, 6, 8. Un regalo que vuelve a salir cuesta una vida.
Arriba a la izquierda: tu dinero y tus vidas.
Abajo a la izquierda: tus operarios. Cada disparo gasta su material.
Cuando quede poco material, repónlo con la tecla izquierda.
Abajo a la derecha: el nivel en que estás.
Regalo pequeño: un disparo, $50.
Regalo grande: solo lo toma el disparo grande, $150.
Carbón: no le dispares nunca, cuesta una vida.
El Jefe dispara. Dale con disparos grandes hasta llenar su barra: $500 y fin del nivel.
Arriba a la derecha: el héroe. Pulsa 5 y luego 5 dos veces rápido para darle prisa. Cuando esté listo, una dirección lanza su disparo grande. ¡Suerte!
2-9: letras, 1: espacio, *: borrar
