English
Polski
Español
Français
Italiano
Português
OK
Sim
Não
Som
A carregar...
Carrega numa tecla
Novo jogo
Continuar
Opções
Recordes
Ajuda
Mais jogos
Sobre
Como jogar
Tutorial
Versão
Um jogo da fábrica de Natal para telemóveis MIDP 2.0. Vigia a fábrica e mantém os presentes em ordem.
Sair do jogo?
Os presentes entram pelos quatro lados e dão a volta perto de ti. Dispara com as setas ou 2, 4, 6, 8 antes que saiam: cada um que foge custa uma vida. Cada tiro gasta o stock dos teus operários; a tecla esquerda repõe-no. Carrega em 5 para pôr o herói a trabalhar.
Versão
Próximo jogo
Sempre
Nunca
Mostrar o tutorial?
Idioma
Apagar dados
Apagar os recordes e o jogo guardado?
Dados apagados.
Escreve o teu nome
Preparado? Carrega em 5 para começar.
Nível seguinte! Carrega em 5 para começar.
Nível
completo
Loja
operários
vidas
Velocidade
Operário extra
Vida extra
Mais velocidade
Loja
Muito bem!
Prémio: mais um operário!
Prémio: mais uma vida!
Prémio: mais velocidade!
Preço
Dinheiro
FIM DO JOGO
Desta vez não há recorde.
És o número
nos recordes!
Terminar jogo
Sair
Deixar este jogo? Podes continuá-lo depois.
Este nome tem um recorde. Substituí-lo?
Vigias a fábrica a partir do centro. Os presentes entram pelos quatro lados.
Dispara com as setas ou 2, 4, 6, 8. Um presente que volta a sair custa uma vida.
Em cima à esquerda: o teu dinheiro e as tuas vidas.
Em baixo à esquerda: os teus operários. Cada tiro gasta o stock deles.
Quando o stock estiver baixo, repõe-no com a tecla esquerda.
Em baixo à direita: o nível em que estás.
Presente pequeno: um tiro, $50.
Presente grande: só o tiro grande o apanha, $150.
Carvão: nunca dispares nele, custa uma vida.
O Chefe também dispara. Acerta-lhe com tiros grandes até a barra encher: $500 e fim do nível.
Em cima à direita: o herói. Carrega em 5 e depois 5 duas vezes rápido para o apressar. Quando estiver pronto, uma direção lança o tiro grande. Boa sorte!
2-9: letras, 1: espaço, *: apagar
